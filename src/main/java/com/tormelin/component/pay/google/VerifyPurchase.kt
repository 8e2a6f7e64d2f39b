/*
 * Queries Play product details through the handler's billing client and returns the result.
 */
package com.tormelin.component.pay.google

import com.android.billingclient.api.QueryProductDetailsParams
import billing.queryProductDetails

internal suspend fun GooglePurchaseHandler.verifyPurchase(requestParams: QueryProductDetailsParams) =
    billingClient.queryProductDetails(requestParams)
