package app.data.sku

/**
 * A store product's details plus [canPurchase], whether the user may buy it now (the
 * AugmentedSkuDetails table). Java reads the text and price fields as fields and the others
 * through their getters, as [AugmentedSkuDetailsDao] does.
 */
data class AugmentedSkuDetails(
    @get:JvmName("canPurchase") val canPurchase: Boolean,
    @JvmField val sku: String,
    @get:JvmName("type") val type: String?,
    @JvmField val price: String?,
    @JvmField val priceAmountMicros: Long?,
    @JvmField val priceCurrencyCode: String?,
    @get:JvmName("title") val title: String?,
    @get:JvmName("description") val description: String?,
    @JvmField val originalJson: String?
)
