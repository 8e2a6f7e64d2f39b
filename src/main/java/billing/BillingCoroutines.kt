/*
 * Turns BillingClient's callback-based queries, consume and acknowledge calls into suspend
 * functions. Each function makes its own CompletableDeferred and starts the async call with a
 * callback that completes it. It then suspends on await until that callback runs. Except for
 * acknowledge, which returns the raw BillingResult, the callback's arguments are packed into a
 * result container. The functions share no state.
 */
package billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred

/**
 * For all the BillingClient methods that return results through callback, returns the result
 * through a coroutine's result value.
 */
suspend fun BillingClient.queryPurchases(params: QueryPurchasesParams): PurchasesResult {
    // The deferred is created before the async call starts, so a callback that fires at once still
    // has something to complete.
    val deferred = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(params) { billingResult, purchases ->
        deferred.complete(PurchasesResult(billingResult, purchases))
    }
    // await() yields only the value the callback passed in.
    return deferred.await()
}

suspend fun BillingClient.queryPurchaseHistory(
    params: QueryPurchaseHistoryParams
): PurchaseHistoryResult {
    val deferred = CompletableDeferred<PurchaseHistoryResult>()
    queryPurchaseHistoryAsync(params) { billingResult, purchaseHistoryRecords ->
        deferred.complete(PurchaseHistoryResult(billingResult, purchaseHistoryRecords))
    }
    // await suspends until the callback runs; if it never runs, the caller waits until its
    // coroutine is cancelled.
    return deferred.await()
}

suspend fun BillingClient.queryProductDetails(
    params: QueryProductDetailsParams
): ProductDetailsResult {
    val deferred = CompletableDeferred<ProductDetailsResult>()
    queryProductDetailsAsync(params) { billingResult, productDetailsList ->
        deferred.complete(ProductDetailsResult(billingResult, productDetailsList))
    }

    return deferred.await()
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val deferred = CompletableDeferred<ConsumeResult>()
    // The token is stored as received, which is why ConsumeResult declares it nullable.
    consumeAsync(params) { billingResult, purchaseToken ->
        deferred.complete(ConsumeResult(billingResult, purchaseToken))
    }

    return deferred.await()
}

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val deferred = CompletableDeferred<BillingResult>()
    // With a params argument and a lambda, this call resolves to the member listener overload, not
    // back to this suspend function.
    acknowledgePurchase(params) { billingResult ->
        deferred.complete(billingResult)
    }

    return deferred.await()
}
