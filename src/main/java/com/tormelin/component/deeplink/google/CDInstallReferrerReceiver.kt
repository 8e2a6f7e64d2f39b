/*
 * Handles an install broadcast by reporting it to PushAutoTrackHelper, passing it to
 * CDInstallReferrerHandler only when DeepLinkManager.consumeNeedCheck() returns true, and then
 * handing it to InstallReceiverHub.
 */
package com.tormelin.component.deeplink.google

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.deeplink.DeepLinkManager
import app.deeplink.InstallReceiverHub
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class CDInstallReferrerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (DeepLinkManager.consumeNeedCheck()) {
            CDInstallReferrerHandler.handleBroadcast(intent)
        }

        // This runs whatever the check returned, so the hub receives each broadcast.
        InstallReceiverHub.dispatch(context, intent)
    }
}
