/*
 * Room entity holding one billing SKU's details per row, keyed by sku, with its raw JSON kept.
 */
package com.tormelin.component.pay.google.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CdSkuDetails(
    @PrimaryKey
    val sku: String,
    val originalJson: String,
    val type: String,
    val price: String,
    val title: String,
    var description: String
)
