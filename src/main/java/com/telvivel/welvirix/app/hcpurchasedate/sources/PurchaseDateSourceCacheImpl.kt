package com.telvivel.welvirix.app.hcpurchasedate.sources

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.model.dao.DeviceDao
import purchasedate.PurchaseDate
import purchasedate.mapToDomain
import rx.Observable

class PurchaseDateSourceCacheImpl(
    private val accountSource: AccountSource
) : PurchaseDateSourceCache {

    override fun getPurchaseDate(haId: String): Observable<PurchaseDate?> {
        // Only emits when the mapped result differs from the previous emission, because of
        // distinctUntilChanged.
        return accountSource.observeAccount()
            .switchMap {
                when (it) {
                    // Without an account a null list flows on, ending in a null purchase date
                    // rather than an error.
                    null -> Observable.just<List<DeviceDao>?>(null)
                    else -> it.observeDeviceDaos()
                }
            }
            .map { daos ->
                daos?.Q5()?.find { it.haIdValue == haId }
            }
            .map {
                when (it) {
                    // Also null when no device matches the haId.
                    null -> null
                    else -> it.mapToDomain()
                }
            }.distinctUntilChanged()
    }

}
