package com.tormelin.component.pay.base.model

/**
 * A purchase flow under way, kept under cdOrderId until Play reports its purchase.
 */
data class LocalPurchaseItem(
    val skuType: String,
    val itemId: String,
    val hwItemId: String,
    val orderPrice: Int,
    val cdOrderId: String,
    val cdCallbackUrl: String
)
