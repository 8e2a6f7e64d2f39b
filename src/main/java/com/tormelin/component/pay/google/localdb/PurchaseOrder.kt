package com.tormelin.component.pay.google.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.billingclient.api.Purchase

/**
 * A Play purchase tied to its order; status 1 marks one consumed whose report is still owed.
 */
@Entity
data class PurchaseOrder(
    @PrimaryKey
    val cdOrderId: String,
    val jumpUrl: String,
    var status: Int,
    var purchaseData: Purchase,
    val purchaseToken: String
)
