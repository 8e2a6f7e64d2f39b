/*
 * Writes the order through purchaseOrderDao().updatePurchaseOrder and logs it. Exceptions are
 * caught and discarded, so callers get no failure signal.
 */
package com.tormelin.component.pay.google

import android.util.Log
import com.tormelin.component.pay.google.localdb.PurchaseOrder

/**
 * 更新数据库中的订单
 */
internal class UpdatePurchaseOrderTask(private val order: PurchaseOrder) {

    suspend operator fun invoke() {
        try {
            getLocalBillingDb().purchaseOrderDao().updatePurchaseOrder(order)
            Log.e("CDPay", "更新订单成功 $order")
        } catch (e: Exception) {
        }
    }
}
