/*
 * A product's price: formatted text, currency code and amount in micros.
 */
package com.tormelin.component.pay.base.model

data class PurchaseItemMonetization(
    val isSubscription: Boolean,
    val productId: String,
    val formattedPrice: String,
    val priceCurrencyCode: String,
    val priceAmountMicros: Long
)
