/*
 * Holds one appliance's purchase date, keyed by haId; the date may be null.
 */
package app.purchasedate

import java.util.Date

data class DPurchaseDate(
    val haId: String,
    val purchaseDate: Date?
)
