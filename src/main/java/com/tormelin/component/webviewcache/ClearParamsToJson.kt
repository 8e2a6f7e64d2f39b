/*
 * Clears the parameter object and returns its JSON text, or "{}" when absent.
 */
package com.tormelin.component.webviewcache

class ClearParamsToJson(val params: CDJsInterfaceParamsData?) {
    suspend operator fun invoke(): String {
        if (params == null) return "{}"
        params.clearParams()
        return params.toJsonStr()
    }
}
