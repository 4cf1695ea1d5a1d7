package com.tl.pandatracking.data.db.billing

/** Listed in [CachedPurchaseDatabase]'s entities; nothing stores one yet. */
class LineItemEntity

/** Listed in [CachedPurchaseDatabase]'s entities; nothing stores one yet. */
class HistoryEntity

/** Listed in [CachedPurchaseDatabase]'s entities; nothing stores one yet. */
class GasTankEntity

/** Named in [CachedPurchaseDatabase]'s type converters; no stored column needs converting yet. */
class PurchaseConverters
