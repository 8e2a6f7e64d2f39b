/*
 * Has the listener show the VIP pay view with the page's JSON and the selected index.
 */
package com.tormelin.component.webviewcache

import org.json.JSONObject

class ShowVipPayView(
    val listener: CDWebViewJsBridgeListener,
    val params: JSONObject,
    val selectIndex: Int
) {
    suspend operator fun invoke() {
        listener.showVipPayView(params, selectIndex)
    }
}
