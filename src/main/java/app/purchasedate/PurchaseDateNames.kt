package app.purchasedate

/** The appliance's purchase date as the purchase date feature reads it. */
typealias PurchaseDate = DPurchaseDate

/** The request that registers an appliance's purchase date. */
typealias PurchaseDateRegisterRequest = DPurchaseDateRegisterRequest
