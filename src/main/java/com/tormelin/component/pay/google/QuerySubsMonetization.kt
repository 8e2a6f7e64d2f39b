/*
 * Queries Google Play for subscription details of the given product IDs and appends price entries
 * to the results list the caller passed in. It builds one SUBS product entry per ID and runs the
 * query through the owner's billingClient. Only offers with a null offerId are read. If building
 * or running the query throws, the method returns with results unchanged. Errors while reading the
 * response are swallowed, so results keeps whatever was added before the failure.
 */
package com.tormelin.component.pay.google

import com.android.billingclient.api.BillingClient
import billing.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import billing.queryProductDetails
import com.tormelin.component.pay.base.model.PurchaseItemMonetization

internal class QuerySubsMonetization(private val skuIds: ArrayList<String>, private val owner: GooglePurchaseHandler, private val results: ArrayList<PurchaseItemMonetization>) {
    suspend operator fun invoke() {
        val productDetails: ProductDetailsResult
        try {
            val productList = ArrayList<QueryProductDetailsParams.Product>()
            productList.addAll(skuIds.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
            })
            val queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build()
            productDetails = owner.billingClient.queryProductDetails(queryProductDetailsParams)
        } catch (e: Exception) {
            return
        }
        try {
            if (productDetails.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetails.productDetailsList?.forEach { productDetailsInfo ->
                    productDetailsInfo.subscriptionOfferDetails?.forEach { subscriptionOfferDetail ->
                        if (subscriptionOfferDetail.offerId == null) {
                            val productDetailsPricingPhase = subscriptionOfferDetail.pricingPhases.pricingPhaseList[0]
                            results.add(PurchaseItemMonetization(true, productDetailsInfo.productId, productDetailsPricingPhase.formattedPrice, productDetailsPricingPhase.priceCurrencyCode, productDetailsPricingPhase.priceAmountMicros))
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
