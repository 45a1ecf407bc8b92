package com.telvivel.welvirix.app.hcpurchasedate.usecases

import app.purchasedate.PurchaseDate
import rx.Observable

/**
 * shouldFetch defaults to false. The implementation passes it unchanged to the repository.
 */
interface GetPurchaseDateUC {
    /**
     * Execute the get the appliance purchase date.
     * @param haId String
     * @param shouldFetch Boolean
     * @return Observable<PurchaseDate?>
     */
    fun execute(haId: String, shouldFetch: Boolean = false) : Observable<PurchaseDate?>
}
