package com.tormelin.component.deeplink.google

import android.content.Intent
import app.deeplink.DeepLinkManager
import com.tormelin.component.deeplink.base.CDInstallChannel

object CDInstallReferrerHandler {

    /**
     * Hands the broadcast's referrer to the install callback that DeepLinkManager holds; a blank
     * referrer reaches nothing.
     */
    fun handleBroadcast(intent: Intent) {
        val referrer = intent.getStringExtra("referrer")
        if (referrer.isNullOrBlank()) return
        // With no install callback set, the referrer is dropped and not kept for later.
        DeepLinkManager.installCallback?.onInstall(referrer, CDInstallChannel.GooglePlay)
    }
}
