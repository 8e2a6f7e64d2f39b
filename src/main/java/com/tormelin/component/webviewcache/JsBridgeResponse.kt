/*
 * Gets the listener's answer on the main thread, stores it in the parameters and sends them back
 * to the web view.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JsBridgeResponse(
    val params: CDJsInterfaceParamsData,
    val jsInterface: CDJsInterface,
    val eventName: String
) {
    suspend operator fun invoke() {
        val paramsJson = params.paramsJson
        val response = withContext(Dispatchers.Main) {
            JsBridgeRequestDispatch(jsInterface, eventName, paramsJson, params)()
        }
        // A null or empty answer sends nothing back to the page.
        if (response.isNullOrEmpty()) return
        params.respData = response
        jsInterface.responseToWebView(params)
    }
}
