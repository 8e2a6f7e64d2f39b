/*
 * Sets up app-wide state and services at process start. attachBaseContext stores an early context.
 * onCreate then stores the singleton, runs the protection and init helpers, and shows a notice
 * dialog. After that it starts native guard and push messaging, each wrapped so any throwable is
 * ignored. Incoming push messages go to PushCallback, which passes their data to the notification
 * helper.
 */
package com.cd.bestreels

import helper.DialogHelper
import android.app.Application
import android.content.Context
import com.cd.bestreels.utils.AppInitHelper
import com.cd.bestreels.utils.CDAppProtect
import com.cd.bestreels.utils.Logger
import com.cd.bestreels.utils.NotificationUtil
import com.cd.bestreels.utils.SystemUtils
import com.tormelin.component.nativeguard.CDNativeGuard
import com.tormelin.component.push.base.BaseMessageCallBack
import com.tormelin.component.push.base.PushManager

class VideoApplication : Application() {

    companion object {
        lateinit var instance: VideoApplication
        /**
         * Set first from the base context in attachBaseContext, then overwritten with
         * applicationContext in onCreate.
         */
        lateinit var appContext: Context
    }

    override fun attachBaseContext(base: Context) {
        appContext = base
        super.attachBaseContext(base)
        SystemUtils.optimizeCpuIfLowMemory()
    }

    override fun onCreate() {
        SystemUtils.optimizeCpuIfLowMemory()
        super.onCreate()
        instance = this
        appContext = applicationContext
        CDAppProtect.protect()
        AppInitHelper.instance.init(this)
        NotificationUtil.instance.init(this)
        DialogHelper.show(
            context = this,
            title = getString(R.string.app_name),
            message = getString(R.string.access_notices2),
            text = getString(R.string.access_contact_us2),
            text2 = getString(R.string.access_launch2),
            text3 = getString(R.string.access_protect),
            text4 = getString(R.string.access_browser),
            btn2KeyWord = getString(R.string.notice_button2),
            btnKeyWord = getString(R.string.notice_button)
        )
        // Any throwable from native guard setup is caught and dropped, so startup carries on
        // without it.
        try {
            CDNativeGuard.init(
                intArrayOf(5, 6, 7, 11, 3),
                this,
                Logger()
            )
        } catch (_: Throwable) {
        }
        // Push setup also fails silently, and the callback is registered only if init returns
        // normally.
        try {
            PushManager.init(applicationContext, "", "")
            PushManager.setMessageCallBack(PushCallback())
        } catch (_: Throwable) {
        }
    }

    class PushCallback : BaseMessageCallBack {
        /**
         * Token reports are ignored.
         */
        override fun realReportToken(token: String?, type: Int) {
        }

        /**
         * The push payload, which may be null, is forwarded unchanged to the notification helper.
         */
        override fun handleReceivedPushMessage(data: String?) {
            NotificationUtil.instance.showMessage(data)
        }
    }
}
