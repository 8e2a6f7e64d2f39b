/*
 * Starts a purchase for one requested item. It looks up the item's product details on the IO
 * dispatcher, stores a LocalPurchaseItem in manager.pendingPurchases under its cdOrderId, builds
 * billing flow params and launches the flow on the given activity. A failed lookup or launch is
 * reported to manager.listener through PurchaseCallbacks.notifyFailure, and any exception is
 * reported with fixed values. PostPurchaseTask runs on IO after every launch attempt, whatever its
 * result.
 */
package com.tormelin.component.pay.google

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import billing.queryProductDetails
import com.tormelin.component.pay.base.model.LocalPurchaseItem
import com.tormelin.component.pay.base.model.PayCreateOrderResult
import com.tormelin.component.pay.base.model.PayRequestItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun launchPurchaseTask(
    payRequestItem: PayRequestItem,
    manager: GooglePurchaseHandler,
    orderResult: PayCreateOrderResult,
    activity: Activity
) {
    // 未获取到商品详情
    var pdCode = 1006
    // pdMsg stays empty unless the query returns an empty list or a non-OK code; pdCode and pdMsg
    // are what the listener receives when no matching product is found.
    var pdMsg = ""

    try {
        // The same productType drives the query, the stored LocalPurchaseItem and the choice of
        // flow params below.
        val productType = if (payRequestItem.isSubscription) {
            BillingClient.ProductType.SUBS
        } else {
            BillingClient.ProductType.INAPP
        }
        val query = QueryProductDetailsParams.newBuilder().setProductList(
            listOf(
                QueryProductDetailsParams.Product.newBuilder().apply {
                    setProductId(payRequestItem.itemId)
                    setProductType(productType)
                }.build()
            )
        ).build()
        val pd =
            withContext(Dispatchers.IO) { manager.billingClient.queryProductDetails(query) }

        // The whole list is scanned: if several entries match, the last one wins; if none match,
        // targetPd stays null.
        var targetPd: ProductDetails? = null
        if (pd.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // An OK response with no products keeps pdCode at its starting value but reports
            // billing's debug message.
            if (pd.productDetailsList.isNullOrEmpty()) {
                Log.e("CDPay", "发起支付: 查询商品详情列表为空")
                pdMsg = pd.billingResult.debugMessage
            } else {
                pd.productDetailsList!!.forEach {
                    if (it.productId == payRequestItem.itemId) {
                        targetPd = it
                    }
                }
            }
        } else {
            // A non-OK response replaces pdCode, so the listener sees billing's own code.
            pdCode = pd.billingResult.responseCode
            pdMsg = pd.billingResult.debugMessage
        }

        // Null here means the query failed, returned no products, or returned none whose ID equals
        // itemId. Nothing is stored or launched.
        if (targetPd == null) {
            manager.listener?.let {
                PurchaseCallbacks.notifyFailure(
                    it,
                    pdCode,
                    pdMsg,
                    4,
                )
            }
            return
        }

        val cdOrderInfo = LocalPurchaseItem(
            productType,
            payRequestItem.itemId,
            payRequestItem.hwItemId,
            payRequestItem.orderPrice,
            orderResult.parameter,
            orderResult.jumpUrl
        )
        // The entry is stored before the launch and is not removed here, even if the launch fails.
        manager.pendingPurchases.put(cdOrderInfo.cdOrderId, cdOrderInfo)

        // One-time products need only the details, while subscriptions also carry an offer token.
        val productDetailsList = if (productType == BillingClient.ProductType.INAPP) {
            listOf(
                ProductDetailsParams.newBuilder().setProductDetails(targetPd!!).build()
            )
        } else {
            // Takes the first subscription offer's token. With no offers, or if reading it throws,
            // an empty string is passed.
            val offerToken = try {
                targetPd!!.subscriptionOfferDetails?.getOrNull(0)?.offerToken ?: ""
            } catch (e: Exception) {
                ""
            }
            listOf(
                ProductDetailsParams.newBuilder()
                    .setProductDetails(targetPd!!).setOfferToken(offerToken).build()
            )
        }

        val params = BillingFlowParams.newBuilder()
            .setObfuscatedAccountId(orderResult.parameter)
            .setProductDetailsParamsList(productDetailsList)
            .build()

        // The result only says whether the flow started. The purchase outcome reaches the client's
        // purchase listener, not this code.
        val result = manager.billingClient.launchBillingFlow(activity, params)

        Log.e(
            "CDPay",
            "发起支付: 发起的结果 code-" + result.responseCode + " msg-" + result.debugMessage
        )

        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            manager.listener?.let {
                PurchaseCallbacks.notifyFailure(
                    it,
                    result.responseCode,
                    result.debugMessage,
                    4,
                )
            }
        }

        // Runs after any launch, failed ones included, because the failure branch above does not
        // return.
        withContext(Dispatchers.IO) { PostPurchaseTask(payRequestItem, orderResult)() }

    } catch (e: Exception) {
        // Exceptions from the query, the launch or PostPurchaseTask all end here with a fixed code
        // and a null message.
        manager.listener?.let {
            PurchaseCallbacks.notifyFailure(
                it,
                1000,
                null,
                6,
            )
        }
    }
}
