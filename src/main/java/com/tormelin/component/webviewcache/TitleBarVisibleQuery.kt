/*
 * Passes the wanted title bar visibility to the listener and returns its answer.
 */
package com.tormelin.component.webviewcache

class TitleBarVisibleQuery(private val listener: CDWebViewJsBridgeListener, val visible: Boolean) {
    suspend operator fun invoke(): Boolean {
        return listener.nativeTitleBarVisible(visible)
    }
}
