package com.tormelin.component.pay.google

import android.util.Log

/**
 * Hands a failed step of the purchase flow to the listener's onError.
 */
internal object PurchaseCallbacks {

    /**
     * Nothing is logged on this path, and the third onError argument is always null.
     */
    fun notifyResult(listener: OnPurchaseListener, code: Int, msg: String? = null) {
        listener.onError(code, msg, null)
    }

    /**
     * step tells which part of the flow failed; it goes to the log only.
     */
    fun notifyFailure(listener: OnPurchaseListener, code: Int, msg: String?, step: Int) {
        Log.e("CDPay", "支付失败: step-$step code-$code msg-$msg")
        listener.onError(code, msg, null)
    }
}
