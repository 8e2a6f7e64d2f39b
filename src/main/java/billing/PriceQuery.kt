package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

/**
 * A price query; the builder names no product.
 */
class PriceQueryParams private constructor() {

    class Builder {
        /**
         * Every build gives a new query with nothing set.
         */
        fun build(): PriceQueryParams = PriceQueryParams()
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}

/**
 * Gives the callback a one-time price, or null: with no product named there is none to give.
 */
fun BillingClient.queryPrice(
    params: PriceQueryParams,
    callback: (BillingResult, ProductDetails.OneTimePurchaseOfferDetails?) -> Unit
) {
    // The client is never contacted. The callback runs at once on the caller's thread with OK.
    callback(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), null)
}
