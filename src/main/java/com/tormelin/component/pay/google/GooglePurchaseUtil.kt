/*
 * Top-level helpers move each local order-database task and order report onto Dispatchers.IO, so
 * callers suspend instead of blocking. A fire-and-forget replay runs on PayUtil's IO scope. A
 * preferences store holds one history string per purchase type.
 */
package com.tormelin.component.pay.google

import com.android.billingclient.api.Purchase
import com.tormelin.component.core.CDComponent
import com.tormelin.component.pay.base.PayUtil
import app.prefs.PreferenceStore
import com.tormelin.component.pay.google.localdb.LocalBillingDb
import com.tormelin.component.pay.google.localdb.PurchaseOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Kotlin's lazy is synchronized by default, so the getter is built once on first access and then
 * shared by every call to getLocalBillingDb.
 */
val localBillingDbLazy = lazy { LocalBillingDbGetter() }

fun getLocalBillingDb(): LocalBillingDb = localBillingDbLazy.value

suspend fun restorePurchasesIo(): List<PurchaseOrder> {
    return withContext(Dispatchers.IO) { loadPendingOrders() }
}

suspend fun queryPurchaseByTokenIo(purchaseToken: String): PurchaseOrder? {
    return withContext(Dispatchers.IO) { findOrderByToken(purchaseToken) }
}

suspend fun savePurchaseRecordIo(cdOrderId: String, jumpUrl: String, itemId: String, skuType: String, purchase: Purchase): Any? {
    return withContext(Dispatchers.IO) { SavePurchaseRecordFunction(cdOrderId, jumpUrl, itemId, skuType, purchase)() }
}

suspend fun saveOrderIo(order: PurchaseOrder): Any? {
    return withContext(Dispatchers.IO) { UpdatePurchaseOrderTask(order)() }
}

/**
 * Returns at once, and replayPurchase runs later on PayUtil.ioLoaderScope, so its result never
 * reaches this caller.
 */
fun launchPurchaseCheck(purchase: Purchase) {
    PayUtil.ioLoaderScope.launch { replayPurchase(purchase) }
}

/**
 * The Boolean is whatever ReportOrderWithRetry's invocation returns, computed on the IO
 * dispatcher.
 */
suspend fun updateOrderStatusIo(url: String, cdOrderId: String, originalJson: String, signature: String): Boolean {
    return withContext(Dispatchers.IO) { ReportOrderWithRetry(url, cdOrderId, originalJson, signature)() }
}

suspend fun deleteOrderIo(orderId: String): Any? {
    return withContext(Dispatchers.IO) { DeletePurchaseOrder(orderId)() }
}

/**
 * Any exception while opening or reading the store is swallowed, and the initial value is returned
 * instead.
 */
fun getPurchaseHistory(type: String): String {
    var result = ""
    try {
        result = PreferenceStore(CDComponent.context, "googlePurchaseHistory").getString(type)
    } catch (e: Exception) {
    }
    return result
}

/**
 * A write that throws is dropped silently, so callers cannot tell whether the value was stored.
 */
fun putPurchaseHistory(type: String, md5: String) {
    try {
        PreferenceStore(CDComponent.context, "googlePurchaseHistory").putString(type, md5)
    } catch (e: Exception) {
    }
}
