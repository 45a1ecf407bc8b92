package com.telvivel.welvirix.app.hcpurchasedate.usecases

/**
 * SetPurchaseDateDebugModeUCImpl writes the value straight through to PurchaseDateRepo.
 */
interface SetPurchaseDateDebugModeUC {
    /**
     * Enable or disable the purchase date feature debug mode.
     * @param value Boolean
     */
    fun setDebugMode(value: Boolean)
}
