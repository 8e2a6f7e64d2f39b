/*
 * Shared receiver list; dispatch calls onReceive on each receiver directly, in list order, with
 * the same intent.
 */
package app.deeplink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

object InstallReceiverHub {
    @JvmField
    val receivers = ArrayList<BroadcastReceiver>()
    fun dispatch(context: Context, intent: Intent) {
        for (receiver in receivers) {
            receiver.onReceive(context, intent)
        }
    }
}
