/*
 * Turns the domain registration request into its DTO. The date is formatted with formatIsoDate,
 * and the three number fields are copied unchanged.
 */
package app.purchasedate

import app.util.date.formatIsoDate

fun DPurchaseDateRegisterRequest.toDto(): PurchaseDateRegisterRequestDto = PurchaseDateRegisterRequestDto(
    purchaseDate = purchaseDate.formatIsoDate(),
    eNumber = eNumber,
    serialNumber = serialNumber,
    fdNumber = fdNumber
)
