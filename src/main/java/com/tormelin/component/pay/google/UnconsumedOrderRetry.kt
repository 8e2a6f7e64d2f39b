/*
 * Retries reporting stored orders. Each order from restorePurchasesIo goes to updateOrderStatusIo
 * with its jump URL, order id, original JSON and signature, and is removed through deleteOrderIo
 * only when that returns true.
 */
package com.tormelin.component.pay.google

import android.util.Log
import com.tormelin.component.pay.google.localdb.PurchaseOrder

internal class UnconsumedOrderRetry {

    suspend fun run() {
        val unconsumedList = restorePurchasesIo()

        Log.e("CDPay", "数据库中已消费的订单列表：$unconsumedList")
        if (unconsumedList.isNullOrEmpty()) {
            return
        }
        for (purchaseOrder: PurchaseOrder in unconsumedList) {
            try {
                val isCallbackSuccess = updateOrderStatusIo(
                    purchaseOrder.jumpUrl,
                    purchaseOrder.cdOrderId,
                    purchaseOrder.purchaseData.originalJson,
                    purchaseOrder.purchaseData.signature
                )
                // A false result or an exception keeps the record for a later run, and the
                // per-order catch lets the remaining orders proceed.
                if (!isCallbackSuccess) continue

                Log.e("CDPay", "数据库中已消费的订单 - 回传成功，并删除数据库中的记录：$purchaseOrder")
                // 回传完成之后从数据库中删除
                deleteOrderIo(purchaseOrder.cdOrderId)
            } catch (e: java.lang.Exception) {
            }
        }
    }

}
