/*
 * Reads the page's requested visibility, asks the listener on the main thread and returns its
 * answer to the web view under the key "result".
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TitleBarVisibleResponse(
    private val params: CDJsInterfaceParamsData,
    private val jsInterface: CDJsInterface,
    private val listener: CDWebViewJsBridgeListener
) {
    suspend operator fun invoke() {
        // A missing "visible" value defaults to true.
        val visible = params.paramsJson.optBoolean("visible", true)
        val response = withContext(Dispatchers.Main) {
            TitleBarVisibleQuery(listener, visible)()
        }
        params.respData = hashMapOf("result" to response)
        jsInterface.responseToWebView(params)
    }
}
