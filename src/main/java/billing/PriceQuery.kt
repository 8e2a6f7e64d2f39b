package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * The products whose one-time price is asked for; the builder starts with none.
 */
class PriceQueryParams private constructor(val productList: List<QueryProductDetailsParams.Product>) {

    class Builder {
        fun build(): PriceQueryParams = PriceQueryParams(emptyList())
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}

/**
 * Gives the callback the first product's one-time price, or null when there is no product or the
 * query fails.
 */
fun BillingClient.queryPrice(
    params: PriceQueryParams,
    callback: (BillingResult, ProductDetails.OneTimePurchaseOfferDetails?) -> Unit
) {
    if (params.productList.isEmpty()) {
        callback(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), null)
        return
    }
    val query = QueryProductDetailsParams.newBuilder().setProductList(params.productList).build()
    queryProductDetailsAsync(query) { result, list ->
        callback(result, list.firstOrNull()?.oneTimePurchaseOfferDetails)
    }
}
