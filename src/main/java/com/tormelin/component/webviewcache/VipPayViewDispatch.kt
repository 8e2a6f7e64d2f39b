/*
 * Reads the selected index from the page's JSON, then shows the VIP pay view on the main thread.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VipPayViewDispatch(
    val params: CDJsInterfaceParamsData,
    val listener: CDWebViewJsBridgeListener
) {
    suspend operator fun invoke() {
        val paramsJson = params.paramsJson
        // A missing or unparseable selectIndex falls back to 0.
        val selectIndex = paramsJson.optInt("selectIndex", 0)
        withContext(Dispatchers.Main) {
            ShowVipPayView(listener, paramsJson, selectIndex)()
        }
    }
}
