package com.telvivel.welvirix.app.hcpurchasedate.sources

import app.purchasedate.PurchaseDate
import app.purchasedate.PurchaseDateRegisterRequest
import rx.Observable

interface PurchaseDateSourceRemote {

    /**
     * Emits null when the response carries no body.
     */
    fun setPurchaseDate(registerRequestDto: PurchaseDateRegisterRequest, haId: String, country: String): Observable<PurchaseDate?>

    fun getPurchaseDate(haId: String, country: String): Observable<PurchaseDate?>

}
