package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.sources

import rx.Observable

/**
 * Saves the initialization state of the sleep-wake-cycle feature
 */
interface ZenbeNoInitStateRepo {
    fun observeInitialized(haId: String): Observable<Boolean>
    fun setInitialized(haId: String, isInitialized: Boolean)
    /**
     * Reads the stored flag once, without observing later changes.
     */
    fun get(haId: String): Boolean
}
