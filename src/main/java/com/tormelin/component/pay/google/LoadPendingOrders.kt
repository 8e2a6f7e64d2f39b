/*
 * Returns locally stored orders with status 1, or an empty list if the database query throws.
 */
package com.tormelin.component.pay.google

import com.tormelin.component.pay.google.localdb.PurchaseOrder

internal suspend fun loadPendingOrders(): List<PurchaseOrder> {
    try {
        return localBillingDbLazy.value.purchaseOrderDao().getAllByStatus(1)
    } catch (e: Exception) {
    }
    return ArrayList()
}
