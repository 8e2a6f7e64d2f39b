package com.tormelin.component.pay.base.model

/**
 * The pay platform's order: parameter is the order's key, jumpUrl where its purchase is reported.
 */
data class PayCreateOrderResult(
    val isSuccess: Boolean,
    val parameter: String,
    val jumpUrl: String = ""
)
