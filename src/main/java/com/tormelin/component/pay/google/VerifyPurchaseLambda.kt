package com.tormelin.component.pay.google

import billing.QueryProductDetailsParams
import billing.queryProductDetails

/**
 * Returns the product details query result for these parameters unchanged.
 */
internal suspend fun GooglePayManager.verifyPurchase(requestParams: QueryProductDetailsParams) =
    queryProductDetails(billingClient, requestParams)
