/*
 * Callback contract for purchase events: readiness, errors carrying a response code and cause, and
 * payment success.
 */
package com.tormelin.component.pay.google

import com.android.billingclient.api.Purchase

interface OnPurchaseListener {
    fun onReady()

    fun onError(responseCode: Int, debugMessage: String?, message: Throwable?)

    // 支付成功
    fun onPurchasePaySuccess (purchase: Purchase?)
}
