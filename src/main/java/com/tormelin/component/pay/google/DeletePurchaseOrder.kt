/*
 * Deletes the local order row for one cdOrderId when invoked, swallowing any exception so callers
 * see no failure.
 */
package com.tormelin.component.pay.google

import android.util.Log

/**
 * 按 cdOrderId 删除本地数据库中的订单记录。
 */
internal class DeletePurchaseOrder(private val cdOrderId: String) {
    operator suspend fun invoke(): Any {
        return try {
            getLocalBillingDb().purchaseOrderDao().deleteByCdOrderId(cdOrderId)
            Log.e("CDPay", "删除订单成功 $cdOrderId")
        } catch (e: Exception) {
        }
    }
}
