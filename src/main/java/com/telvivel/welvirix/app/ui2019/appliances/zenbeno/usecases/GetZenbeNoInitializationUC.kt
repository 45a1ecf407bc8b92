package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

import rx.Observable

/**
 * Offers an Observable of the flag and a synchronous Boolean check.
 */
interface GetZenbeNoInitializationUC {
    fun observeInitialized(homeApplianceId: String): Observable<Boolean>
    fun isInitialized(homeApplianceId: String): Boolean
}
