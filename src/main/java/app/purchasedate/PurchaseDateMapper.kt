/*
 * Converts a stored AppliancePurchaseDate into DPurchaseDate by copying haId and parsing its date
 * text with parseIsoDate into the nullable field.
 */
package app.purchasedate

import com.telvivel.welvirix.app.model.dao.AppliancePurchaseDate
import app.util.date.parseIsoDate

fun AppliancePurchaseDate.toPurchaseDate(): DPurchaseDate = DPurchaseDate(
    haId = haId,
    purchaseDate = date.parseIsoDate()
)
