/*
 * Passes a request's event name, JSON and parameter object to the bridge listener, and returns its
 * answer map, or null when there is no listener.
 */
package com.tormelin.component.webviewcache

import org.json.JSONObject

class JsBridgeRequestDispatch(
    private val jsInterface: CDJsInterface,
    private val eventName: String,
    private val params: JSONObject,
    private val data: CDJsInterfaceParamsData
) {
    suspend operator fun invoke(): Map<*, *>? {
        val listener = jsInterface.webView?.cdJsBridgeListener ?: return null
        return listener.onReceiveJsBridgeRequest(eventName, params, data)
    }
}
