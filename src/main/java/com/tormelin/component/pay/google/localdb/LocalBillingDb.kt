/*
 * Room database purchase_db holds purchase orders and SKU details, and PurchaseTypeConverter
 * stores the Purchase field. getInstance builds the database once and then returns that instance.
 */
package com.tormelin.component.pay.google.localdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [PurchaseOrder::class, CdSkuDetails::class], version = 1, exportSchema = false)
@TypeConverters(PurchaseTypeConverter::class)
abstract class LocalBillingDb : RoomDatabase() {

    abstract fun purchaseOrderDao(): PurchaseOrderDao

    abstract fun skuDetailsDao(): CdSkuDetailsDao

    companion object {
        @Volatile
        private var instance: LocalBillingDb? = null

        fun getInstance(context: Context): LocalBillingDb {
            // The volatile read skips the lock once the database is built, and the second check
            // inside the lock keeps two threads from building two databases.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    LocalBillingDb::class.java,
                    "purchase_db"
                ).build().also { instance = it }
            }
        }
    }
}
