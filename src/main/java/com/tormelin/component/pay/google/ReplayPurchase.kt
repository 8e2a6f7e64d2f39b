/*
 * Reports a Google Play purchase to a callback URL through updateOrderStatusIo. When a local order
 * matches the purchase token, it is saved with status 1 and the purchase attached, reported to its
 * jumpUrl, and deleted only on success. Otherwise the account id from accountIdentifiers is sent
 * as the order id, and the URL comes from CDPay, creating an order to get one if needed. Both
 * paths send a PayBizWatch report message, and any exception ends the replay silently.
 */
package com.tormelin.component.pay.google

import android.util.Log
import com.android.billingclient.api.Purchase
import com.tormelin.component.core.CDComponent
import com.tormelin.component.pay.base.CDPay
import com.tormelin.component.pay.base.model.PayReportMessage

internal suspend fun replayPurchase(purchase: Purchase) {
    try {
        val orderByToken = queryPurchaseByTokenIo(purchase.purchaseToken)
        Log.e("CDPay", "回传订单：先查询数据库中是否有对应的订单：$orderByToken")
        // Saving before the network call keeps the row among the status 1 orders that
        // loadPendingOrders returns if the report fails or throws.
        if (orderByToken != null) {
            orderByToken.status = 1
            orderByToken.purchaseData = purchase
            saveOrderIo(orderByToken)

            Log.e("CDPay", "回传订单：数据库中有订单，开始回传 $orderByToken")
            val result = updateOrderStatusIo(
                orderByToken.jumpUrl,
                orderByToken.cdOrderId,
                purchase.originalJson,
                purchase.signature
            )

            if (result) {
                Log.e("CDPay", "回传订单：数据库中有订单，回传成功，删除订单记录 $orderByToken")
                //成功就删除
                deleteOrderIo(orderByToken.cdOrderId)
            } else {
                // A failed report leaves the saved row in place.
                Log.e("CDPay", "回传订单：数据库中有订单，回传失败 $orderByToken")
            }

            val userId: String = (purchase.accountIdentifiers?.obfuscatedAccountId)?:""
            CDPay.notifyReceiveReportMessage(
                PayReportMessage(
                    "PayBizWatch",
                    """回传订单：本地数据库有记录
purchase: $purchase
obfuscatedAccountId: $userId"""
                )
            )
        } else {
            Log.e("CDPay", "回传订单：数据库中无订单，取Play中的订单号直接回传订单 $purchase")

            val userId: String = (purchase.accountIdentifiers?.obfuscatedAccountId)?:""
            CDPay.notifyReceiveReportMessage(
                PayReportMessage(
                    "PayBizWatch",
                    """回传订单：本地数据库无记录
purchase: $purchase
obfuscatedAccountId: $userId"""
                )
            )

            // A blank account id stops here, after the report message, because it is passed as the
            // order id argument below.
            if (userId.isBlank()) {
                return
            }
            // A cached URL skips order creation entirely.
            var callbackUrl = CDPay.playPurchaseCallbackUrl
            if (callbackUrl.isNullOrBlank()) {
                // 没有回调url，先通过下单接口获取回调url
                if (!CDPay.isPayConfigPrepared()) {
                    CDPay.requestPayConfig()
                }
                val payTypeItem =
                    CDPay.getPayChannelItemByPayCodeType(12, -1)
                if (payTypeItem == null) {
                    return
                }
                // Only the first SKU is used, and with none the replay ends. Package p and SKU s
                // give packageSkuId "p|s".
                val skuId = purchase.skus.getOrNull(0) ?: return
                val packageSkuId = "${CDComponent.context.packageName}|$skuId"
                val createOrder = CDPay.createOrder(
                    payTypeItem.payType,
                    payTypeItem.payId,
                    prodPrice = 0,
                    skuId,
                    skuOrderId = "",
                    prodType = "0",
                    proTypeDetail = "0",
                    cid = "",
                    discountId = "",
                    packageSkuId,
                    null
                )
                if (createOrder == null || !createOrder.isSuccess) {
                    return
                }
                // A blank jumpUrl leaves the cached URL unchanged, so callbackUrl may stay blank
                // and nothing is sent.
                if (createOrder.jumpUrl?.isNotBlank() == true) {
                    CDPay.playPurchaseCallbackUrl = createOrder.jumpUrl
                }
                callbackUrl = CDPay.playPurchaseCallbackUrl
            }
            // Here the result is only logged, since no local row exists to delete.
            if (!callbackUrl.isNullOrBlank()) {
                //开始回传数据
                val result = updateOrderStatusIo(
                    callbackUrl,
                    userId,
                    purchase.originalJson,
                    purchase.signature
                )
                Log.e("CDPay", "回传订单：数据库中无订单，取Play中的订单号直接回传订单，回传$result $purchase")
            }
        }
    } catch (e: Exception) {
    }
}
