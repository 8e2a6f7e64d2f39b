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
        // Expects at least one '|' as written by toString; input without one makes substring throw
        // IndexOutOfBoundsException. The last '|' is the separator, since the JSON may hold one
        // and the base64 signature holds none.
        val index = s.lastIndexOf('|')
        return Purchase(s.substring(0, index), s.substring(index + 1))
    }
}
