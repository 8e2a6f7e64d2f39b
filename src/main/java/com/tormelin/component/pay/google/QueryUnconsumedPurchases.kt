package com.tormelin.component.pay.google

import android.util.Log
import billing.QueryPurchasesParams
import billing.queryPurchases

/**
 * 从 Google Play 查询已购买未消费的一次性商品和订阅订单，并交给 [GooglePayManager] 处理。
 */
internal class QueryUnconsumedPurchases(private val checker: GooglePayManager) {
    /**
     * In-app purchases are queried and handled before subscriptions, each with its own query, so a
     * product type never mixes the two lists.
     */
    suspend operator fun invoke() {
        Log.e("CDPay", "从Play中检查已购买未消费（一次性购买）的订单：开始")
        val inAppParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        // A failure thrown here ends the call before subscriptions are queried.
        val resulInAppPurchase = queryPurchases(checker.billingClient, inAppParams)
        // 一次性购买处理
        checker.acknowledgeInAppPurchases(resulInAppPurchase)
        Log.e("CDPay", "从Play中检查已购买未消费（订阅）的订单：开始")
        val subsParams = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        val resulSubsPurchase = queryPurchases(checker.billingClient, subsParams)
        // 自动续费处理
        checker.acknowledgeSubscriptions(resulSubsPurchase)
    }
}
