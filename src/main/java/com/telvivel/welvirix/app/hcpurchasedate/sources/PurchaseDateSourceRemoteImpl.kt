/*
 * Maps purchase date calls onto the REST client and turns the response into the app's PurchaseDate
 * type. Each call gets the client from the provider at call time. A null response becomes a null
 * emission. Errors are not handled here, so they reach the caller.
 */
package com.telvivel.welvirix.app.hcpurchasedate.sources

import com.telvivel.welvirix.app.utils.extensions.asObservable
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import app.purchasedate.PurchaseDate
import app.purchasedate.PurchaseDateRegisterRequest
import app.purchasedate.toDto
import app.purchasedate.toPurchaseDate
import rx.Observable

class PurchaseDateSourceRemoteImpl(
    private val restClientProvider: RestClientProvider
) : PurchaseDateSourceRemote {

    override fun setPurchaseDate(registerRequestDto: PurchaseDateRegisterRequest, haId: String, country: String): Observable<PurchaseDate?> {
        // The client's submit call takes country before haId, which is the reverse of this
        // method's own parameter order.
        return restClientProvider.getRestClient().submitPurchaseDate(registerRequestDto.toDto(), country, haId)
            .asObservable()
            .map {
                when (it) {
                    null -> null
                    else -> it.toPurchaseDate()
                }
            }
    }

    override fun getPurchaseDate(haId: String, country: String): Observable<PurchaseDate?> {
        // Unlike submitPurchaseDate, this client call takes haId first and then country.
        return restClientProvider.getRestClient().getPurchaseDate(haId, country)
            .asObservable()
            .map {
                when (it) {
                    null -> null
                    else -> it.toPurchaseDate()
                }
            }
    }

}
