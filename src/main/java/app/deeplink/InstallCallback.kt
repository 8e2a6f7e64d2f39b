/*
 * Install reports from SDK services, each carrying a message and channel; the delayed variant adds
 * first-install time.
 */
package app.deeplink

import com.tormelin.component.deeplink.base.CDInstallChannel

interface InstallCallback {
    fun onInstall(msg:String, channel: CDInstallChannel)
    fun onInstallWithDelay(msg:String, channel: CDInstallChannel, firstInstallTime:Long)
}
