/*
 * Room data access for cached SKU details: billing-library SkuDetails are flattened into
 * CdSkuDetails rows, stored with replace-on-conflict, and read back by sku or by type.
 */
package com.tormelin.component.pay.google.localdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.android.billingclient.api.SkuDetails

@Dao
interface CdSkuDetailsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(details: CdSkuDetails)

    /**
     * Stores a flattened copy inside one transaction and returns the given object unchanged; an
     * existing row with the same sku is replaced.
     */
    @Transaction
    fun insert(details: SkuDetails): SkuDetails {
        insert(
            CdSkuDetails(
                details.sku,
                details.originalJson,
                details.type,
                details.price,
                details.title,
                details.description
            )
        )
        return details
    }

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(details: CdSkuDetails)

    /**
     * Returns null when no row has that sku.
     */
    @Query("SELECT * FROM CdSkuDetails WHERE sku = :sku")
    fun getById(sku: String): CdSkuDetails?

    @Query("SELECT * FROM CdSkuDetails WHERE type = 'inapp'")
    fun getInappSkuDetails(): List<CdSkuDetails>

    /**
     * Matches the literal type 'subs'; rows whose type is neither 'subs' nor 'inapp' appear in
     * neither list query.
     */
    @Query("SELECT * FROM CdSkuDetails WHERE type = 'subs'")
    fun getSubscriptionSkuDetails(): List<CdSkuDetails>
}
