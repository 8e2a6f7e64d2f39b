/*
 * Looks up one-time product details for the given product IDs and appends a price entry for each
 * product found to the caller's target list. Results are only appended when the billing query
 * returns OK, and any exception leaves target with whatever was added before it.
 */
package com.tormelin.component.pay.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import billing.queryProductDetails
import com.tormelin.component.pay.base.model.PurchaseItemMonetization

/**
 * Results go into target instead of being returned, so the caller reads target after this suspends
 * and returns.
 */
suspend fun fetchMonetizationDetails(
    itemList: ArrayList<String>,
    manager: GooglePurchaseHandler,
    target: ArrayList<PurchaseItemMonetization>,
) {
    try {
        // Every ID is tagged INAPP, so this lookup covers one-time products only.
        val productList = arrayListOf<QueryProductDetailsParams.Product>()
        productList.addAll(
            itemList.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.INAPP).build()
            }
        )
        val paramsBuilder =
            QueryProductDetailsParams.newBuilder().apply {
                setProductList(productList)
            }
        val pd = manager.billingClient.queryProductDetails(paramsBuilder.build())
        if (pd.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Products without one-time offer details are skipped, and a null list adds nothing,
            // so target can gain fewer entries than itemList has IDs.
            pd.productDetailsList?.forEach{ productDetails ->
                productDetails.oneTimePurchaseOfferDetails?.apply {
                    // Price fields come from the offer through the apply receiver;
                    // priceAmountMicros is in micro-units, for example 1990000 for 1.99.
                    target.add(
                        PurchaseItemMonetization(
                            false,
                            productDetails.productId,
                            formattedPrice,
                            priceCurrencyCode,
                            priceAmountMicros,
                        )
                    )
                }
            }
        }
    } catch (e: Exception) {

    }
}
