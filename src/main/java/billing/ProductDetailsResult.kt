package billing

import com.android.billingclient.api.BillingResult

/**
 * Container for results of queryProductDetails().
 */
data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetailsItem>?
)
