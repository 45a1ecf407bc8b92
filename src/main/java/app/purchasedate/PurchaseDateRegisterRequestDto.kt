/*
 * Gson wire form of a purchase date registration, with the date carried as text. fdNumber is
 * serialized under the key fdString, and eNumber under enumber.
 */
package app.purchasedate

import com.google.gson.annotations.SerializedName

data class PurchaseDateRegisterRequestDto(
    @SerializedName("purchaseDate") val purchaseDate: String,
    @SerializedName("enumber") val eNumber: String,
    @SerializedName("serialNumber") val serialNumber: String,
    @SerializedName("fdString") val fdNumber: String
)
