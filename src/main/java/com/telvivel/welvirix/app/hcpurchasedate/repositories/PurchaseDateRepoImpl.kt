/*
 * Sends purchase date registration to the remote source and reads purchase dates from the account
 * cache. It also keeps a debug flag in the key-value store. Reads never fail downstream: any error
 * is turned into a null emission. The debug flag is written, observed and read under the same
 * store key, and false is used when nothing has been stored.
 */
package com.telvivel.welvirix.app.hcpurchasedate.repositories

import com.telvivel.welvirix.app.hcpurchasedate.data.PurchaseDateStoreKeys
import com.telvivel.welvirix.app.hcpurchasedate.sources.PurchaseDateSourceCache
import com.telvivel.welvirix.app.hcpurchasedate.sources.PurchaseDateSourceRemote
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import app.purchasedate.PurchaseDate
import app.purchasedate.PurchaseDateRegisterRequest
import rx.Observable

class PurchaseDateRepoImpl(
    private val purchaseDateSourceRemote: PurchaseDateSourceRemote,
    private val purchaseDateSourceCache: PurchaseDateSourceCache,
    private val keyValueStore: KeyValueStore
) : PurchaseDateRepo {

    override fun registerPurchaseDate(registerRequestDto: PurchaseDateRegisterRequest, haId: String, country: String): Observable<PurchaseDate?> {
        // The result comes straight from the remote source, so errors reach the caller unchanged,
        // unlike getPurchaseDate.
        return purchaseDateSourceRemote.setPurchaseDate(registerRequestDto, haId, country)
    }

    override fun setDebugMode(value: Boolean) {
        keyValueStore.putBoolean(PurchaseDateStoreKeys.DEBUG_MODE.key, value)
    }

    /**
     * The error fallback is applied to the whole if-expression, so it covers both branches: an
     * error emits a single null and then completes.
     */
    override fun getPurchaseDate(haId: String, country: String, shouldFetch: Boolean): Observable<PurchaseDate?> {
        return if (shouldFetch) {
            // the remote result is not used here; only the cached purchase date is emitted
            purchaseDateSourceRemote.getPurchaseDate(haId, country)
            purchaseDateSourceCache.getPurchaseDate(haId)
                .doOnNext { }
        } else {
            purchaseDateSourceCache.getPurchaseDate(haId)
        }.onErrorResumeNext { Observable.just<PurchaseDate?>(null) }
    }

    override fun observeDebugMode(): Observable<Boolean> {
        // This emits the current value and then later changes, so a setDebugMode call reaches
        // existing subscribers.
        return keyValueStore.observeBooleanWithDefault(PurchaseDateStoreKeys.DEBUG_MODE.key, false)
    }

    override fun isDebugMode(): Boolean {
        // This is a one-off read; false is returned if setDebugMode was never called.
        return keyValueStore.getBoolean(PurchaseDateStoreKeys.DEBUG_MODE.key, false)
    }

}
