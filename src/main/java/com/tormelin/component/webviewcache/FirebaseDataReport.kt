/*
 * Hands an event name and parameter map to the web view's bridge listener, and does nothing
 * without one.
 */
package com.tormelin.component.webviewcache

class FirebaseDataReport(
    private val jsInterface: CDJsInterface,
    private val eventName: String,
    private val params: Map<*, *>
) {
    suspend operator fun invoke() {
        val listener = jsInterface.webView?.cdJsBridgeListener ?: return
        listener.firebaseDataReport(eventName, params)
    }
}
