package com.tormelin.component.push.base

import android.content.Context
import com.tormelin.component.router.CDRouter

object PushManager {
    /**
     * Only one callback is held, and setting another replaces it. Messages and tokens that arrive
     * before any callback is set are dropped.
     */
    private var messageCallBack: BaseMessageCallBack? = null

    /**
     * Starts every push instance that the router holds; appKey and appSecret are for the ones
     * that need them.
     */
    fun init(context: Context, appKey: String, appSecret: String) {
        for (instance in CDRouter.invokeRouterServiceList(BasePushInstance::class.java)) {
            instance.init(context)
        }
    }

    fun setMessageCallBack(callBack: BaseMessageCallBack) {
        messageCallBack = callBack
    }

    fun handleReceivedPushMessage(msg: String) {
        messageCallBack?.handleReceivedPushMessage(msg)
    }

    fun registerToken(token: String, type: Int) {
        messageCallBack?.realReportToken(token, type)
    }
}
