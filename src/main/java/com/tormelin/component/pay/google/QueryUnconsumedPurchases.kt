/*
 * Runs two Play purchase queries in order, in-app products first and then subscriptions, and hands
 * each result to the matching acknowledge method on the shared handler. Nothing here catches
 * exceptions, so a failure in the in-app step stops the subscription step.
 */
package com.tormelin.component.pay.google

import com.android.billingclient.api.BillingClient
import android.util.Log
import com.android.billingclient.api.QueryPurchasesParams
import billing.queryPurchases

/**
 * 从 Google Play 查询已购买未消费的一次性商品和订阅订单，并交给 [GooglePurchaseHandler] 处理。
 */
internal class QueryUnconsumedPurchases(private val checker: GooglePurchaseHandler) {
    suspend operator fun invoke() {
        Log.e("CDPay", "从Play中检查已购买未消费（一次性购买）的订单：开始")
        val inAppParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        val inAppPurchases = checker.billingClient.queryPurchases(inAppParams)
        // 一次性购买处理
        checker.acknowledgeInAppPurchases(inAppPurchases)
        Log.e("CDPay", "从Play中检查已购买未消费（订阅）的订单：开始")
        val subsParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        val subsPurchases = checker.billingClient.queryPurchases(subsParams)
        // 自动续费处理
        checker.acknowledgeSubscriptions(subsPurchases)
    }
}
