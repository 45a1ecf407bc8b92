/*
 * Turns the purchase-date debug flag on or off by passing the value straight to the repository
 * setter.
 */
package com.telvivel.welvirix.app.hcpurchasedate.usecases

import com.telvivel.welvirix.app.hcpurchasedate.repositories.PurchaseDateRepo

class SetPurchaseDateDebugModeUCImpl(
    private val purchaseDateRepo: PurchaseDateRepo
) : SetPurchaseDateDebugModeUC {

    override fun setDebugMode(value: Boolean) = purchaseDateRepo.setDebugMode(value)
}
