package com.tl.pandatracking.data.db.billing

/**
 * The purchase line items; nothing reads or writes them yet.
 */
interface PurchaseDao
