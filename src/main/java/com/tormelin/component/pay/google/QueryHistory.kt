/*
 * Checks purchase history on the IO dispatcher, but only when the billing client reports it is
 * ready.
 */
package com.tormelin.component.pay.google

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun queryHistory(store: GooglePurchaseHandler) {
    // When the client is not connected this only logs and returns, with no retry.
    if (!store.billingClient.isReady) {
        Log.e("CDPay", "从Play中检查历史订单列表: Play支付库未连接")
        return
    }
    withContext(Dispatchers.IO) { checkPurchaseHistory(store) }
}
