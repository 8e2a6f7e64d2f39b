package com.tormelin.component.webviewcache

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView whose page talks to the app through CDJsInterface; set cdJsBridgeListener to take the
 * page's events.
 */
@SuppressLint("SetJavaScriptEnabled")
class CDWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    var cdJsBridgeListener: CDWebViewJsBridgeListener? = null

    /**
     * Property initialisers and init blocks run in declaration order. Moving this below init would
     * register a null interface.
     */
    val jsInterface = CDJsInterface(this)

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(jsInterface, CDJsInterface.NAME)
    }

    /**
     * Calls the page's function with the payload, which is JSON, as its argument.
     */
    fun runJavaScript(function: String, payload: String) {
        // payload goes in as written, so it must be a valid JavaScript expression, for example
        // cb({"a":1}) for function "cb".
        evaluateJavascript("$function($payload)", null)
    }
}
