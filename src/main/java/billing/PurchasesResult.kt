package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Container for results of queryPurchases().
 */
data class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Purchase>
)
