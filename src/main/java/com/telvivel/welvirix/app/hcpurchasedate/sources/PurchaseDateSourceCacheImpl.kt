/*
 * Derives an appliance's purchase date from the current account's stored purchase date records.
 * The stream follows account changes and record changes, and picks the record whose id matches. It
 * emits null when there is no account or no matching record.
 */
package com.telvivel.welvirix.app.hcpurchasedate.sources

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.model.dao.AppliancePurchaseDate
import app.purchasedate.PurchaseDate
import app.purchasedate.toPurchaseDate
import rx.Observable

class PurchaseDateSourceCacheImpl(
    private val accountSource: AccountSource
) : PurchaseDateSourceCache {

    /**
     * Equal consecutive results are dropped at the end, so a change to another appliance's record
     * does not emit again here.
     */
    override fun getPurchaseDate(haId: String): Observable<PurchaseDate?> {
        return accountSource.getAccountRx()
            .switchMap {
                when (it) {
                    // With no account a null list is emitted, and it passes through the later
                    // steps as a null purchase date.
                    null -> Observable.just<List<AppliancePurchaseDate>?>(null)
                    else -> it.observeAppliancePurchaseDates()
                }
            }
            .map { daos ->
                daos?.toList()?.find { it.haIdValue == haId }
            }
            .map {
                when (it) {
                    null -> null
                    else -> it.toPurchaseDate()
                }
            }.distinctUntilChanged()
    }

}
