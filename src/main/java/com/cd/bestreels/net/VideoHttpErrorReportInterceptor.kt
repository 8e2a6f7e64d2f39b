package com.cd.bestreels.net

import android.util.Log
import com.cd.bestreels.plugins.CDNetwork
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Reports failed requests the way the download reports do, while CDNetwork.enabled is set and the
 * host is in CDNetwork.hostList (an empty list takes every host). With needDetail a transport
 * failure is reported with its stack trace, otherwise with its message.
 */
class VideoHttpErrorReportInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            report(request, if (CDNetwork.needDetail) Log.getStackTraceString(e) else e.toString())
            // Rethrown after the report, so the caller sees the same failure as it would without
            // this interceptor.
            throw e
        }
        // Non-2xx responses are reported but still returned, and their body is left unread.
        if (!response.isSuccessful) {
            report(request, response.toString())
        }
        return response
    }

    private fun report(request: Request, bizMsg: String) {
        if (!CDNetwork.enabled) return
        if (CDNetwork.hostList.isNotEmpty() && request.url.host !in CDNetwork.hostList) return
        // Any failure while building or sending the report is swallowed, so it never replaces the
        // request's result.
        try {
            val propertiesObject = JSONObject().apply {
                put("bizType", "RequestFailed")
                put("bizMsg", bizMsg)
                put("bizContent", "")
                put("bizReferer", "")
                put("bizInPageOperation", "")
                put("bizUrl", request.url.toString())
            }
            SensorsDataAPI.sharedInstance().track("CdAppClientBiz", propertiesObject)
        } catch (e: Exception) {
        }
    }
}
