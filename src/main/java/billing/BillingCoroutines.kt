package billing

import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred

/**
 * For all the BillingService methods that return results through callback, returns the result
 * through a coroutine's result value.
 */
suspend fun BillingService.queryPurchases(params: QueryPurchasesParams): PurchasesResult? {
    // Bridges the callback API to a suspend call: the callback completes this deferred and await()
    // suspends until it does. If the callback never fires, the caller stays suspended until its
    // coroutine is cancelled.
    val deferred = CompletableDeferred<PurchasesResult>()
    queryPurchases(params) { billingResult, purchases ->
        deferred.complete(PurchasesResult(billingResult, purchases))
    }
    // Never returns null even though the return type allows it; await() yields only the value the
    // callback passed in.
    return deferred.await()
}

suspend fun BillingService.queryPurchaseHistory(
    params: QueryPurchaseHistoryParams
): PurchaseHistoryResult? {
    val deferred = CompletableDeferred<PurchaseHistoryResult>()
    // Only the first complete() sets the result, so a second callback invocation is ignored.
    queryPurchaseHistory(params) { billingResult, purchaseHistoryRecords ->
        deferred.complete(PurchaseHistoryResult(billingResult, purchaseHistoryRecords))
    }
    return deferred.await()
}

suspend fun BillingService.queryProductDetails(
    params: QueryProductDetailsParams
): ProductDetailsResult? {
    val deferred = CompletableDeferred<ProductDetailsResult>()
    queryProductDetails(params) { billingResult, productDetailsList ->
        deferred.complete(ProductDetailsResult(billingResult, productDetailsList))
    }

    return deferred.await()
}

suspend fun BillingService.consumePurchase(params: ConsumeParams): ConsumeResult? {
    val deferred = CompletableDeferred<ConsumeResult>()
    consumePurchase(params) { billingResult, purchaseToken ->
        deferred.complete(ConsumeResult(billingResult, purchaseToken))
    }

    return deferred.await()
}

suspend fun BillingService.acknowledgePurchase(params: AcknowledgeParams): BillingResult? {
    val deferred = CompletableDeferred<BillingResult>()
    // The single callback argument is the BillingResult itself, returned unwrapped.
    acknowledgePurchase(params) { record ->
        deferred.complete(record)
    }

    return deferred.await()
}
