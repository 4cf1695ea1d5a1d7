package app.data.sku

import androidx.lifecycle.LiveData
import androidx.room.Transaction

/**
 * The store products' details (the AugmentedSkuDetails table); [AugmentedSkuDetailsDao] implements it.
 */
interface GasTankDao {
    fun insert(sku: AugmentedSkuDetails)

    /** The subscription products, updated whenever the table changes. */
    fun getSubsDetails(): LiveData<List<AugmentedSkuDetails>>

    fun getDetailsBySku(sku: String): AugmentedSkuDetails?

    fun update(sku: String, canPurchase: Boolean)

    /** Sets whether [sku] may be bought; a product not described yet is stored with only that. */
    @Transaction
    fun updateCanPurchase(sku: String, canPurchase: Boolean) {
        if (getDetailsBySku(sku) != null) {
            update(sku, canPurchase)
        } else {
            insert(AugmentedSkuDetails(canPurchase, sku, null, null, null, null, null, null, null))
        }
    }
}
