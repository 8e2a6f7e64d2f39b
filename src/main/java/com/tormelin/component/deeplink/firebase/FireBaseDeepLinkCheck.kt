/*
 * Reads a Firebase Dynamic Link from the intent held by DeepLinkManager and passes it, with the
 * time the lookup took, to an InstallCallback on the FireBase channel. sdkInit sets up Firebase.
 * init and retry each restart the timer and attach a success listener to the link lookup. If the
 * lookup finishes before a callback is set, the link waits in pendingDeepLink until
 * setCDInstallCallBack delivers it, so the callback and the result can arrive in either order.
 */
package com.tormelin.component.deeplink.firebase

import app.deeplink.DeepLinkInitializer
import app.deeplink.DeepLinkManager
import app.deeplink.InstallCallback

import android.content.Context

import com.tormelin.component.deeplink.base.CDInstallChannel
import com.didi.drouter.annotation.Service
import com.google.firebase.FirebaseApp
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase

@Service(cache = 2, function = [DeepLinkInitializer::class])
class FireBaseDeepLinkCheck : DeepLinkInitializer() {
    @JvmField
    val tag: String = "FireBaseDeepLinkCheck"
    @JvmField
    var installCallback: InstallCallback? = null
    @JvmField
    var pendingDeepLink: String? = null

    // Holds the start time until a link is delivered, then the elapsed delay.
    @JvmField
    var startTime: Long? = null

    override fun init(context: Context) {
        try {
            startTime = System.currentTimeMillis()

            // Without an intent nothing is looked up, but startTime has already been reset.
            val intent = DeepLinkManager.getIntent() ?: return
            Firebase.dynamicLinks.getDynamicLink(intent)
                .addOnSuccessListener { pendingDynamicLinkData ->
                    val deepLinkStr: String = pendingDynamicLinkData?.link?.toString() ?: ""
                    if (installCallback != null) {
                        // Turns the stored start into elapsed milliseconds. For example, a start
                        // at 1000 and success at 1350 gives a delay of 350.
                        startTime = (System.currentTimeMillis() - startTime!!)
                        installCallback!!.onInstallWithDelay(
                            deepLinkStr, CDInstallChannel.FireBase,
                            startTime!!
                        )
                    } else {
                        pendingDeepLink = deepLinkStr
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun retry(context: Context) {
        try {
            startTime = System.currentTimeMillis()
            val intent = DeepLinkManager.getIntent() ?: return
            Firebase.dynamicLinks.getDynamicLink(intent)
                .addOnSuccessListener { pendingDynamicLinkData ->
                    val deepLinkStr: String = pendingDynamicLinkData?.link?.toString() ?: ""
                    // Blank results are dropped, so a retry that finds no link leaves any earlier
                    // pending link untouched.
                    if (deepLinkStr.isNotBlank()) {
                        if (installCallback != null) {
                            startTime = (System.currentTimeMillis() - startTime!!)
                            installCallback!!.onInstallWithDelay(
                                deepLinkStr, CDInstallChannel.FireBase,
                                startTime!!
                            )
                        } else {
                            pendingDeepLink = deepLinkStr
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sdkInit(context: Context) {
        try {
            // Firebase.dynamicLinks in init and retry relies on the default app set up here, so
            // this call comes first.
            FirebaseApp.initializeApp(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setCDInstallCallBack(callback: InstallCallback) {
        try {
            installCallback = callback
            installCallback?.apply {
                pendingDeepLink?.apply {
                    // This delay runs until the callback was registered, not until the lookup
                    // finished.
                    startTime = (System.currentTimeMillis() - startTime!!)
                    onInstallWithDelay(this, CDInstallChannel.FireBase, startTime!!)
                    // Clearing the pending link stops a later registration from delivering it a
                    // second time.
                    pendingDeepLink = null
                }
            }
        } catch (e: Exception) {
        }
    }
}
