/*
 * Runs three delayed fallback re-queries of the handler's purchases, and each wait is twice as
 * long as the one before.
 */
package com.tormelin.component.pay.google

import android.util.Log
import kotlinx.coroutines.delay

suspend fun fallbackRetry(store: GooglePurchaseHandler) {
    Log.e("CDPay", "开始触发兜底检查数据库中已消费未消回传的订单、Play中未消费的订单以及历史订单列表")
    var i = 0
    while (i < 3) {
        // 每次检查前等待，间隔依次翻倍
        val waitMs: Long = (Math.pow(2.0, i.toDouble()).toLong()) * 10000 * 3
        // With i from 0 to 2 the waits are 30000, 60000 and 120000 ms, so the last query starts
        // about 210 s after the call.
        delay(waitMs)
        Log.e("CDPay", "开始第 ${i + 1} 次兜底检查数据库中已消费未消回传的订单、Play中未消费的订单以及历史订单列表")
        store.queryPurchases()
        i++
    }
}
