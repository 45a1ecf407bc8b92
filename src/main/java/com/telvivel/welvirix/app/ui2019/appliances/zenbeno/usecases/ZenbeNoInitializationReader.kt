package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

import rx.Observable

/**
 * Same two-way access as GetZenbeNoInitializationUC, keyed by haId.
 */
interface ZenbeNoInitializationReader {
    fun observeInitialized(haId: String): Observable<Boolean>
    fun isInitialized(haId: String): Boolean
}
