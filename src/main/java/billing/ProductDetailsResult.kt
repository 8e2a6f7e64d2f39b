package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

/**
 * Container for results of queryProductDetails().
 */
data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
)
