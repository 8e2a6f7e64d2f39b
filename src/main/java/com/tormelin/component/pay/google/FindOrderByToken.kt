/*
 * Looks up the locally stored order for a purchase token; null means either no match or any
 * database exception.
 */
package com.tormelin.component.pay.google

import com.tormelin.component.pay.google.localdb.PurchaseOrder

internal suspend fun findOrderByToken(purchaseToken: String): PurchaseOrder? {
    var order: PurchaseOrder? = null
    try {
        order = localBillingDbLazy.value.purchaseOrderDao().getByPurchaseToken(purchaseToken)
    } catch (e: Exception) {
    }
    return order
}
