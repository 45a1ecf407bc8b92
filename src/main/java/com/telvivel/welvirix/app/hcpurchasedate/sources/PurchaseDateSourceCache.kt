/*
 * Gives a local, observable view of one appliance's purchase date.
 */
package com.telvivel.welvirix.app.hcpurchasedate.sources

import app.purchasedate.PurchaseDate
import rx.Observable

interface PurchaseDateSourceCache {

    fun getPurchaseDate(haId: String): Observable<PurchaseDate?>

}
