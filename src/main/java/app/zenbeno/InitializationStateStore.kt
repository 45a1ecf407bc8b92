/*
 * Initialized flag per appliance: observed as an RxJava Observable, set explicitly, or read as
 * store[haId].
 */
package app.zenbeno

import rx.Observable

interface InitializationStateStore {
    fun observeInitialized(haId: String): Observable<Boolean>

    fun setInitialized(haId: String, isInitialized: Boolean)

    operator fun get(haId: String): Boolean
}
