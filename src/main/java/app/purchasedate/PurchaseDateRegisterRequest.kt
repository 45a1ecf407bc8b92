/*
 * Carries the non-null inputs needed to register an appliance's purchase date.
 */
package app.purchasedate

import java.util.Date

data class DPurchaseDateRegisterRequest(
    val purchaseDate: Date,
    val eNumber: String,
    val serialNumber: String,
    val fdNumber: String
)
