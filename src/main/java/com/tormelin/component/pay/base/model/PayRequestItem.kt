package com.tormelin.component.pay.base.model

/**
 * What the caller asks to buy.
 */
data class PayRequestItem(
    val itemId: String,
    val hwItemId: String = "",
    val orderPrice: Int = 0,
    val isSubscription: Boolean = false
)
