/*
 * Callback for received push messages and device-token reports tagged with a push type.
 */
package com.tormelin.component.push.base

interface BaseMessageCallBack {
    fun handleReceivedPushMessage(msg: String?)

    fun realReportToken(deviceToken: String?, pushType: Int)

}
