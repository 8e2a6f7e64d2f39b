/*
 * Reports a page analytics event. The bridge listener gets the first chance, and if it is absent
 * or returns false, the parameters are flagged and sent to the router's sensors service.
 */
package com.tormelin.component.webviewcache

import com.tormelin.component.router.CDRouter
import org.json.JSONObject

class SensorsEventReport(val params: CDJsInterfaceParamsData, val jsInterface: CDJsInterface) {
    suspend operator fun invoke() {
        try {
            val json = params.paramsJson
            val eventName = json.optString("eventName", "")
            if (eventName.isBlank()) return
            val eventParams = json.optJSONObject("eventParams") ?: JSONObject()
            val listener = jsInterface.webView?.cdJsBridgeListener
            listener?.apply {
                // This return leaves invoke itself, so an event the listener handled is not
                // reported twice.
                if (this.sensorsDataReport(eventName, eventParams)) return
            }
            eventParams.put("beH5", true)
            // 上面没有处理时，交给 sensorsDataService 上报
            CDRouter.sensorsDataService?.reportEvent(eventName, eventParams)
        } catch (ex: Exception) {
        }
    }
}
