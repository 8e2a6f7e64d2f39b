package com.tormelin.component.webviewcache

import org.json.JSONObject

/**
 * One message from the page: its event, its params, the id the page matches the reply by, and
 * the reply's data.
 */
class CDJsInterfaceParamsData(
    val eventName: String,
    var paramsJson: JSONObject,
    val callbackId: String
) {
    var respData: Map<*, *>? = null

    /**
     * This assigns a new object rather than emptying the old one, so anyone holding the old params
     * still sees them.
     */
    fun clearParams() {
        paramsJson = JSONObject()
    }

    fun toJsonStr(): String {
        return JSONObject().apply {
            put("eventName", eventName)
            put("callbackId", callbackId)
            put("params", paramsJson)
            // A null respData becomes an empty object, so every reply carries respData.
            put("respData", JSONObject(respData ?: emptyMap<String, Any?>()))
        }.toString()
    }
}
