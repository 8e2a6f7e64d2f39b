/*
 * Stores a Play purchase under its order id in the local billing database, with status 0 and the
 * purchase's token kept in its own column for lookup.
 */
package com.tormelin.component.pay.google

import android.util.Log
import com.android.billingclient.api.Purchase
import com.tormelin.component.pay.google.localdb.PurchaseOrder

/**
 * 保存支付成功的订单，回传成功后再删除。
 */
internal class SavePurchaseRecordFunction(
    private val cdOrderId: String,
    private val jumpUrl: String,
    private val itemId: String,
    private val skuType: String,
    private val purchase: Purchase
) {
    /**
     * Failures are swallowed, as in the other database tasks.
     */
    suspend operator fun invoke() {
        try {
            // The insert replaces any row with the same cdOrderId, so saving twice keeps one row.
            getLocalBillingDb().purchaseOrderDao()
                .insert(PurchaseOrder(cdOrderId, jumpUrl, 0, purchase, purchase.purchaseToken))
            Log.e("CDPay", "保存订单成功 $cdOrderId $skuType $itemId")
        } catch (e: Exception) {
        }
    }
}
