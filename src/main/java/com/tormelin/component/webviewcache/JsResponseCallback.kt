package com.tormelin.component.webviewcache

// Passes the response payload to the page's nativeOnResponse handler.
class JsResponseCallback(val webView: CDWebView, val payload: String) {

    /**
     * Calls the page's nativeOnResponse function with this payload.
     */
    fun invoke(){
        webView.runJavaScript("nativeOnResponse", payload)
    }
}
