package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord

/**
 * Container for results of queryPurchaseHistory().
 */
data class PurchaseHistoryResult(
    val billingResult: BillingResult,
    val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?
)
