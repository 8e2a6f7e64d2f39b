/*
 * Queries purchase history for one-time products and then for subscriptions. When CDPay has a
 * history callback URL, each non-empty record list is posted to it through PurchaseHistoryCallback
 * on the IO dispatcher. The two checks run in sequence and are independent, so an empty or failed
 * one-time result does not skip the subscription check. Exceptions are not caught here and reach
 * the caller.
 */
package com.tormelin.component.pay.google

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchaseHistoryParams
import billing.queryPurchaseHistory
import com.tormelin.component.pay.base.CDPay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkPurchaseHistory(manager: GooglePurchaseHandler) {
    Log.e("CDPay", "从Play中检查历史订单列表（一性次购买）：开始")
    val inappHistory =
        manager.billingClient.queryPurchaseHistory(
            QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

    // A non-OK response or an empty history is skipped silently, with nothing reported.
    if (inappHistory.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        if (!inappHistory.purchaseHistoryRecordList.isNullOrEmpty()) {
            // 将历史订单同步至回调地址
            val url = CDPay.purchaseHistoryCallbackUrl
            // A null or empty URL turns off syncing, though the query itself still runs.
            if (!url.isNullOrEmpty()) {
                // This coroutine waits for run() to finish before starting the subscription query.
                withContext(Dispatchers.IO) {
                    PurchaseHistoryCallback(inappHistory.purchaseHistoryRecordList!!, BillingClient.ProductType.INAPP, url).run()
                }
            }
        }
    }

    Log.e("CDPay", "从Play中检查历史订单列表（订阅）：开始")
    val subsHistory =
        manager.billingClient.queryPurchaseHistory(
            QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

    // The same rules as the one-time block apply, with records tagged SUBS.
    if (subsHistory.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        if (!subsHistory.purchaseHistoryRecordList.isNullOrEmpty()) {
            // 将历史订单同步至回调地址
            val url = CDPay.purchaseHistoryCallbackUrl
            if (!url.isNullOrEmpty()) {
                withContext(Dispatchers.IO) {
                    PurchaseHistoryCallback(subsHistory.purchaseHistoryRecordList!!, BillingClient.ProductType.SUBS, url).run()
                }
            }
        }
    }
}
