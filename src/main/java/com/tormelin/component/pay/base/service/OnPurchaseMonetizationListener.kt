/*
 * Receives in-app and subscription purchase items as two separate lists in a single result
 * callback.
 */
package com.tormelin.component.pay.base.service

import com.tormelin.component.pay.base.model.PurchaseItemMonetization

interface OnPurchaseMonetizationListener {
    fun onPurchaseItemMonetizationResult(
        productInApp: ArrayList<PurchaseItemMonetization>,
        productSub: ArrayList<PurchaseItemMonetization>
    )
}
