/*
 * Contract each registered deep-link SDK service implements; DeepLinkManager calls sdkInit, retry,
 * setCDInstallCallBack and init.
 */
package app.deeplink

import android.content.Context

abstract class DeepLinkInitializer {
    abstract fun init(context: Context)

    abstract fun retry(context: Context)

    abstract fun sdkInit(context: Context)

    abstract fun setCDInstallCallBack(installCallback:InstallCallback)

}
