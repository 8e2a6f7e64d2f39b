/*
 * Forwards the action's JSON and event name to the web view's bridge listener, and skips silently
 * when none is attached.
 */
package com.tormelin.component.webviewcache

import org.json.JSONObject

class NdActionDispatch(
    private val jsInterface: CDJsInterface,
    private val params: JSONObject,
    private val eventName: String
) {
    suspend operator fun invoke() {
        val listener = jsInterface.webView?.cdJsBridgeListener ?: return
        listener.ndAction(params, eventName)
    }
}
