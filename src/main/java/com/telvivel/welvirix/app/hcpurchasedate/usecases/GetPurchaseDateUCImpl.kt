/*
 * Looks up an appliance's purchase date for the user's country, and yields null when the account
 * check fails or no country is known. execute checks the account once per call. If it passes, the
 * result follows the country stream and re-queries the repository each time the country changes,
 * dropping the earlier query.
 */
package com.telvivel.welvirix.app.hcpurchasedate.usecases

import app.purchasedate.PurchaseDate
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetUserCountryUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.IsCiamAccountUC
import com.telvivel.welvirix.app.hcpurchasedate.repositories.PurchaseDateRepo
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable

class GetPurchaseDateUCImpl (
    private val purchaseDateRepo: PurchaseDateRepo,
    private val getUserCountryUC: GetUserCountryUC,
    private val isCiamAccountUC: IsCiamAccountUC
) : GetPurchaseDateUC {

    /**
     * Get the appliance purchase date.
     * @param haId String
     * @param shouldFetch Boolean
     * @return Observable<PurchaseDate?>
     */
    private fun getPurchaseDate(haId: String, shouldFetch: Boolean): Observable<PurchaseDate?> {
        // distinctUntilChanged stops repeated equal countries from restarting the query, and
        // switchMap unsubscribes from the previous country's query when a new country arrives.
        return getUserCountryUC.executeRx().distinctUntilChanged()
            .switchMap { country ->
                if (country == null) {
                    Observable.just(null)
                } else {
                    purchaseDateRepo.getPurchaseDate(haId, country, shouldFetch)
                }
            }
    }

    /**
     * cacheWithInitialCapacity(1) makes all subscribers share one upstream subscription and
     * replays the emitted values to late subscribers.
     */
    override fun execute(haId: String, shouldFetch: Boolean): Observable<PurchaseDate?>
        = (if (isCiamAccountUC.isCiamAccount()) getPurchaseDate(haId, shouldFetch).cacheWithInitialCapacity(1)
           else null.toObservable<PurchaseDate?>())
}
