/*
 * Room queries for PurchaseOrder rows, keyed by cdOrderId. Insert overwrites a row with the same
 * key, lookups go by purchase token or status, and deletion goes by order id.
 */
package com.tormelin.component.pay.google.localdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PurchaseOrderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(order: PurchaseOrder)

    @Update
    fun updatePurchaseOrder(order: PurchaseOrder)

    /**
     * Null when no row has the token.
     */
    @Query("SELECT * FROM PurchaseOrder WHERE purchaseToken = :purchaseToken LIMIT 1")
    fun getByPurchaseToken(purchaseToken: String): PurchaseOrder?

    @Query("SELECT * FROM PurchaseOrder WHERE status = :status")
    fun getAllByStatus(status: Int): List<PurchaseOrder>

    @Query("DELETE FROM PurchaseOrder WHERE cdOrderId = :cdOrderId")
    fun deleteByCdOrderId(cdOrderId: String)
}
