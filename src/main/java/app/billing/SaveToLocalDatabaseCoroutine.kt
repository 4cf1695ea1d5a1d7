/*
 * Finds the cached purchase whose id equals trackId. Only when its type is "gas" does it load SKUs
 * with SkuQuery(1) and then delete that purchase.
 */
package app.billing

import app.data.sku.SkuQuery

class SaveToLocalDatabaseCoroutine(
    private val repository: BillingRepository,
    private val trackId: String
) {
    suspend operator fun invoke() {
        val tracks = repository.localCache.purchaseDao().getPurchases()
        val track = tracks.find {
            it.id == trackId
        }
        val plan = track?.type

        BillingRepository.Skus.consumable()
        if (plan == "gas") {
            repository.loadSkus(SkuQuery(1))
            // plan equals "gas" only when a purchase was found, so track is non-null here.
            repository.localCache.purchaseDao().delete(track!!)
        }
    }
}
