package com.tormelin.component.pay.google.localdb

import androidx.room.TypeConverter

import com.android.billingclient.api.Purchase

class PurchaseTypeConverter {

    @TypeConverter
    fun toString(purchase: Purchase): String {
        return purchase.originalJson + '|' + purchase.signature
    }

    @TypeConverter
    fun toPurchase(s: String): Purchase {
        // Expects at least one '|' as written by toString; input without one makes list[1] throw
        // IndexOutOfBoundsException.
        val list = s.split('|')
        return Purchase(list[0], list[1])
    }
}
