package com.tormelin.component.webviewcache

import org.json.JSONObject

/**
 * What the host app does with the page's bridge events.
 */
interface CDWebViewJsBridgeListener {
    /**
     * This one takes params as a Map, unlike the JSONObject the other methods get.
     */
    fun firebaseDataReport(eventName: String, params: Map<*, *>)

    /**
     * A non-empty map is sent back to the page as the reply.
     */
    fun onReceiveJsBridgeRequest(eventName: String, params: JSONObject, data: CDJsInterfaceParamsData): Map<*, *>?

    fun ndAction(params: JSONObject, eventName: String)

    /**
     * True when the event was reported here, so the Sensors service is not asked.
     */
    fun sensorsDataReport(eventName: String, params: JSONObject): Boolean

    fun showVipPayView(params: JSONObject, selectIndex: Int)

    fun nativeTitleBarVisible(visible: Boolean): Boolean
}
