/*
 * Declares the contract for purchase date data keyed by appliance id and country: registering a
 * date, reading it with an optional remote fetch, and a persisted debug flag.
 */
package com.telvivel.welvirix.app.hcpurchasedate.repositories

import app.purchasedate.PurchaseDate
import app.purchasedate.PurchaseDateRegisterRequest
import rx.Observable

interface PurchaseDateRepo {

    fun registerPurchaseDate(registerRequestDto: PurchaseDateRegisterRequest, haId: String, country: String): Observable<PurchaseDate?>

    fun setDebugMode(value: Boolean)

    /**
     * When shouldFetch is left out it defaults to false, so callers get the cached value only.
     */
    fun getPurchaseDate(haId: String, country: String, shouldFetch: Boolean = false): Observable<PurchaseDate?>

    fun observeDebugMode(): Observable<Boolean>

    fun isDebugMode(): Boolean

}
