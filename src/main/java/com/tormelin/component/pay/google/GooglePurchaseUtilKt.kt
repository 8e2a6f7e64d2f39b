package com.tormelin.component.pay.google

import com.android.billingclient.api.Purchase
import com.tormelin.component.core.CDComponent
import com.tormelin.component.pay.base.PayUtil
import com.tormelin.component.pay.base.internal.ALocalCache
import com.tormelin.component.pay.google.localdb.LocalBillingDb
import com.tormelin.component.pay.google.localdb.PurchaseOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Built once, on first access, and reused for every later call.
 */
val localBillingDbLazy = lazy { LocalBillingDbGetter()() }

fun getLocalBillingDb(): LocalBillingDb = localBillingDbLazy.value

/**
 * Each Io wrapper runs its task on Dispatchers.IO so database and network work stays off the
 * caller's thread.
 */
suspend fun restorePurchasesIo(): Any? {
    return withContext(Dispatchers.IO) { LoadPendingOrders()() }
}

suspend fun queryPurchaseByIdIo(purchaseToken: String): Any? {
    return withContext(Dispatchers.IO) { FindOrderByToken(purchaseToken)() }
}

suspend fun savePurchaseRecordIo(orderId: String, productId: String, amount: String, currencyCode: String, purchase: Purchase): Any? {
    return withContext(Dispatchers.IO) { SavePurchaseRecordFunction(orderId, productId, amount, currencyCode, purchase)() }
}

suspend fun saveOrderIo(order: PurchaseOrder): Any? {
    return withContext(Dispatchers.IO) { UpdatePurchaseOrderTask(order)() }
}

/**
 * Not awaited: the check runs in PayUtil.ioLoaderScope and the caller gets no result.
 */
fun launchPurchaseCheck(purchase: Purchase) {
    PayUtil.ioLoaderScope.launch { ReplayPurchase(purchase)() }
}

suspend fun updateOrderStatusIo(url: String, orderId: String, reason: String, signature: String): Any? {
    return withContext(Dispatchers.IO) { ReportOrderWithRetry(url, orderId, reason, signature)() }
}

suspend fun deleteOrderIo(orderId: String): Any? {
    return withContext(Dispatchers.IO) { DeletePurchaseOrder(orderId)() }
}

/**
 * Gives "" when the cache is missing, the key is absent, or reading throws.
 */
fun getPurchaseHistory(reason: String): String {
    var result = ""
    try {
        result = ALocalCache.get(CDComponent.context, "googlePurchaseHistory")?.getAsString(reason) ?: ""
    } catch (e: Exception) {
    }
    return result
}

/**
 * A failed write is swallowed, so callers cannot tell whether the record was stored.
 */
fun putPurchaseHistory(orderId: String, jsonData: String) {
    try {
        ALocalCache.get(CDComponent.context, "googlePurchaseHistory")?.put(orderId, jsonData)
    } catch (e: Exception) {
    }
}
