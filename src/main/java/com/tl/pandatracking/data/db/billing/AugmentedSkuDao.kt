package com.tl.pandatracking.data.db.billing

/**
 * The cached purchases (the PurchaseEntity table).
 */
interface AugmentedSkuDao {
    fun getPurchases(): List<PurchaseEntity>

    /** Stores [purchase], replacing a cached purchase with the same id. */
    fun insert(purchase: PurchaseEntity)

    fun delete(purchase: PurchaseEntity)
}
