/*
 * Exposes the repository's purchase-date debug flag as a current value and as a stream, delegating
 * straight to PurchaseDateRepo.
 */
package com.telvivel.welvirix.app.hcpurchasedate.usecases

import com.telvivel.welvirix.app.hcpurchasedate.repositories.PurchaseDateRepo
import rx.Observable

class IsPurchaseDateDebugModeUCImpl(
    private val purchaseDateRepo: PurchaseDateRepo
): IsPurchaseDateDebugModeUC {
    override fun isDebugMode(): Boolean = purchaseDateRepo.isDebugMode()

    override fun observeDebugMode(): Observable<Boolean> = purchaseDateRepo.observeDebugMode()
}
