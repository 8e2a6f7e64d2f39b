/*
 * Reports a completed Google Play order to a server with a GET request and tries at most three
 * times. It returns true as soon as the response body is exactly "success". Any other response, or
 * an exception, sends a PayReportMessage through CDPay with the raw order data, then waits 500 ms
 * before the next try.
 */
package com.tormelin.component.pay.google

import android.util.Log
import com.tormelin.component.httpbiz.CDHttpRequest
import com.tormelin.component.pay.base.CDPay
import com.tormelin.component.pay.base.PayUtil
import com.tormelin.component.pay.base.internal.PayApiService
import com.tormelin.component.pay.base.model.PayReportMessage
import kotlinx.coroutines.delay

/**
 * 执行订单回传。
 * 最多尝试三次；每次失败都会上报一条信息，并等待 500 毫秒后再继续。
 *
 * @return 是否回传成功
 */
internal class ReportOrderWithRetry(private val baseUrl: String, private val cdOrderId: String, private val originalJson: String, private val signature: String) {
    suspend operator fun invoke(): Boolean {
        // Adds "?" only when baseUrl has none, and the parameters always start with "&", so "base"
        // becomes "base?&OrderId=…". The JSON and signature are Base64-encoded first.
        val url = (if (!baseUrl.contains("?")) "$baseUrl?" else baseUrl) + "&OrderId=$cdOrderId&GoogleData=${PayUtil.base64EncodeToString(originalJson)}&Signature=${PayUtil.base64EncodeToString(signature)}"
        repeat(3) {
            try {
                val result =
                        CDHttpRequest.getApiService(PayApiService::class.java)
                                .getAsString(url)
                if (result == "success") {
                    return true
                } else {
                    CDPay.notifyReceiveReportMessage(
                        PayReportMessage(
                            result = "result: $result",
                            originBody = "GooglePlay 支付成功但回传订单失败\nurl: $baseUrl\ncdOrderId: $cdOrderId\noriginalJson: $originalJson\nsignature: $signature"
                        )
                    )
                }
            } catch (e: Exception) {
                CDPay.notifyReceiveReportMessage(
                    PayReportMessage(
                        result = "resultException: ${Log.getStackTraceString(e)}",
                        originBody = "GooglePlay 支付成功但回传订单失败\nurl: $baseUrl\ncdOrderId: $cdOrderId\noriginalJson: $originalJson\nsignature: $signature"
                    )
                )
            }
            // The wait also runs after the third failure, so a full failure takes at least 1.5 s
            // before false is returned.
            delay(500)
        }
        return false
    }
}
