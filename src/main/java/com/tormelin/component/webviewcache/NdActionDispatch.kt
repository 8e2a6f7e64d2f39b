package com.tormelin.component.webviewcache

import org.json.JSONObject

class NdActionDispatch(
    private val jsInterface: CDJsInterface,
    private val params: JSONObject,
    private val eventName: String
) {
    suspend operator fun invoke() {
        val web = jsInterface.webView
        // Actions are dropped when there is no web view or listener.
        val listener = web?.cdJsBridgeListener ?: return
        listener.ndAction(params, eventName)
    }
}
