package app.data.sku

/**
 * Which products to ask the store about: [type] 0 the subscriptions, 1 the in-app (consumable) products.
 */
class SkuQuery(val type: Int)
