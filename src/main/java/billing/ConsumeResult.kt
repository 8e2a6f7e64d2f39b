package billing

import com.android.billingclient.api.BillingResult

/**
 * Container for consumePurchase() results.
 */
data class ConsumeResult(
    val billingResult: BillingResult,
    val purchaseToken: String?
)
