/*
 * Turns an org.json object into plain Kotlin maps and lists, recursing through nested values.
 */
package com.tormelin.component.webviewcache.util

import org.json.JSONArray
import org.json.JSONObject

object JsonToMapConverter {

    /**
     * Nested objects become maps and arrays become lists, all the way down.
     */
    fun convert(json: JSONObject): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        for (key in json.keys()) {
            map[key] = convertValue(json.opt(key))
        }
        return map
    }

    private fun convertValue(value: Any?): Any? = when (value) {
        is JSONObject -> convert(value)
        is JSONArray -> (0 until value.length()).map { convertValue(value.opt(it)) }
        // JSONObject.NULL becomes a real null, so {"a":null} gives a map with a mapped to null.
        JSONObject.NULL -> null
        else -> value
    }
}
