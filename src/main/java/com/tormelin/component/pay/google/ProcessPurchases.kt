/*
 * Matches each Google Play purchase to a pending order by its account identifier. It then saves a
 * record, settles the purchase with Play and reports it to CDPay on the main thread. Every
 * purchase is first sent as a report message, whether it matched or not. Matched entries are
 * removed from pendingPurchases, so a later call with the same purchase finds no order and skips
 * it. After the loop, the listener gets the first matched purchase, or null when none matched.
 */
package com.tormelin.component.pay.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.tormelin.component.pay.base.CDPay
import com.tormelin.component.pay.base.PayUtil
import com.tormelin.component.pay.base.model.PayReportMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GooglePurchaseHandler.processPurchases(purchases: List<Purchase>) {
    var matchedPurchase: Purchase? = null

    for (localPurchase in purchases) {
        val accountDetails = localPurchase.accountIdentifiers
        // Purchases without account identifiers become an empty id and are skipped below.
        val localObfuscatedAccountId = accountDetails?.obfuscatedAccountId.orEmpty()

        CDPay.notifyReceiveReportMessage(
            PayReportMessage(
                "PayBizWatch",
                "付款成功：\npurchase: $localPurchase\nobfuscatedAccountId: $localObfuscatedAccountId"
            )
        )

        if (localObfuscatedAccountId.isEmpty()) {
            continue
        }

        val trackingPurchase = pendingPurchases[localObfuscatedAccountId] ?: continue
        // Only the first match goes to the listener; later matches are still saved, settled and
        // reported.
        if (matchedPurchase == null) {
            matchedPurchase = localPurchase
        }

        // Failures in either step are ignored so the purchase is still reported below
        try {
            savePurchaseRecordIo(
                trackingPurchase.cdOrderId,
                trackingPurchase.cdCallbackUrl,
                trackingPurchase.itemId,
                trackingPurchase.skuType,
                localPurchase
            )
        } catch (e: Throwable) {
        }

        try {
            // Subscriptions are acknowledged and every other product type is consumed; the
            // purchase check runs only when that call returns true.
            val isAcknowledged = if (trackingPurchase.skuType == BillingClient.ProductType.SUBS) {
                acknowledgePurchase(localPurchase)
            } else {
                consumePurchase(localPurchase)
            }

            if (isAcknowledged) {
                launchPurchaseCheck(localPurchase)
            }
        } catch (e: Throwable) {
        }

        // Both Google fields are Base64-encoded so they fit in this query-string style payload.
        val payData = "OrderId=${trackingPurchase.cdOrderId}&GoogleData=${PayUtil.base64EncodeToString(localPurchase.originalJson)}&Signature=${PayUtil.base64EncodeToString(localPurchase.signature)}"
        withContext(Dispatchers.Main) {
            CDPay.notifyGooglePlayPurchaseSuccess(
                trackingPurchase.cdOrderId,
                trackingPurchase.skuType == BillingClient.ProductType.SUBS,
                trackingPurchase.orderPrice,
                trackingPurchase.itemId,
                localPurchase.originalJson,
                localPurchase.signature,
                localPurchase.purchaseToken,
                localPurchase.orderId,
                payData
            )
        }
        pendingPurchases.remove(localObfuscatedAccountId)
    }

    withContext(Dispatchers.Main) {
        listener?.onPurchasePaySuccess(matchedPurchase)
    }
}
