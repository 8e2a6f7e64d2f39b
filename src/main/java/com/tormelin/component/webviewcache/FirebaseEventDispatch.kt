/*
 * Reads an event name and a nested parameter object from the page's JSON, converts the parameters
 * to a map and reports them on the main thread. Blank event names are dropped.
 */
package com.tormelin.component.webviewcache

import com.tormelin.component.webviewcache.util.JsonToMapConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FirebaseEventDispatch(val params: CDJsInterfaceParamsData, val jsInterface: CDJsInterface) {
    suspend operator fun invoke() {
        try {
            val json = params.paramsJson
            val eventName = json.optString("eventName", "")
            if (eventName.isBlank()) return
            val eventParams = json.optJSONObject("eventParams") ?: JSONObject()
            // If the conversion fails, the event is still reported, with an empty map.
            val map = try {
                JsonToMapConverter.convert(eventParams)
            } catch (ex: Exception) {
                hashMapOf()
            }
            withContext(Dispatchers.Main) {
                FirebaseDataReport(jsInterface, eventName, map)()
            }
        } catch (ex: Exception) {
        }
    }
}
