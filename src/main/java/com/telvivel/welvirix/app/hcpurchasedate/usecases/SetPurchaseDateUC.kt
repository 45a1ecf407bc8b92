package com.telvivel.welvirix.app.hcpurchasedate.usecases

import app.purchasedate.PurchaseDate
import rx.Observable
import java.util.Date

/**
 * SetPurchaseDateUCImpl signals missing data and failed registration with null rather than
 * onError.
 */
interface SetPurchaseDateUC {
    /**
     * Execute the register the purchase date for the appliance.
     * @param homeApplianceId String
     * @param purchaseDate Date
     * @return Observable<PurchaseDate?>
     */
    fun execute(homeApplianceId: String, purchaseDate: Date): Observable<PurchaseDate?>
}
