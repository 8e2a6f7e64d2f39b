/*
 * Fetches subscription and one-time product details through the shared handler, then passes both
 * results to the listener in a single callback.
 */
package com.tormelin.component.pay.google

import com.tormelin.component.core.CDComponent
import com.tormelin.component.pay.base.service.OnPurchaseMonetizationListener

/**
 * 获取订阅 or 单次支付 商品信息，并回调给 listener
 * */
suspend fun queryMonetizationResults(
    ownedList : ArrayList<String>,
    pendingList: ArrayList<String>,
    listener: OnPurchaseMonetizationListener
) {
    val instance =
        GooglePurchaseHandler.getInstance(CDComponent.context.applicationContext)
    // 获取订阅列表
    val subResult = instance.collectSubscriptions(ownedList)
    // 获取单次支付列表
    val productResult = instance.collectProducts(pendingList)
    // This fires only after both suspend calls finish in order. Owned entries feed the
    // subscription query and pending entries feed the product query.
    listener.onPurchaseItemMonetizationResult(subResult, productResult)
}
