package com.tormelin.component.pay.google

import android.util.Log
import com.android.billingclient.api.QueryPurchasesParams
import billing.queryPurchases

/**
 * 从 Google Play 查询已购买未消费的一次性商品和订阅订单，并交给 [GooglePurchaseHandler] 处理。
 */
internal class QueryUnconsumedPurchases(private val checker: GooglePurchaseHandler) {
    /**
     * In-app purchases are queried and handled before subscriptions, each with its own query, so a
     * product type never mixes the two lists.
     */
    suspend operator fun invoke() {
        Log.e("CDPay", "从Play中检查已购买未消费（一次性购买）的订单：开始")
        val inAppParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        // A failure thrown here ends the call before subscriptions are queried.
        val resulInAppPurchase = checker.billingClient.queryPurchases(inAppParams)
        // 一次性购买处理
        checker.acknowledgeInAppPurchases(resulInAppPurchase)
        Log.e("CDPay", "从Play中检查已购买未消费（订阅）的订单：开始")
        val subsParams = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        val resulSubsPurchase = checker.billingClient.queryPurchases(subsParams)
        // 自动续费处理
        checker.acknowledgeSubscriptions(resulSubsPurchase)
    }
}
