/*
 * Keeps one shared, replaying Observable per key, built lazily from a factory, and records the
 * source subscription of each so it can be cancelled by key or all at once.
 */
package com.telvivel.welvirix.app.base

import rx.Observable
import rx.Subscription
import java.util.concurrent.ConcurrentHashMap

class ObservableCache {
    private val observables: MutableMap<String, Pair<Observable<*>, MutableList<Subscription>>> =
        ConcurrentHashMap()

    fun <T> cache(
        key: String,
        defaultFunction: () -> Observable<T>?,
    ): Observable<T> {
        val observableFUs =
            observables.getOrPut(key) {

                val subscriptions = mutableListOf<Subscription>()

                // replay(1) plus autoConnect(1) subscribes to the source when the first subscriber
                // arrives and replays the last item to later ones; a null factory result caches an
                // empty Observable.
                val observable =
                    defaultFunction()?.replay(1)?.let { conn ->
                        conn.autoConnect(1) {
                            subscriptions.add(it)
                        }?.onBackpressureBuffer()
                    } ?: Observable.empty()

                observable to subscriptions
            }
        return observableFUs.first as Observable<T>
    }

    fun unsubscribeAll() {
        observables.values
            .flatMap { it.second }
            .forEach { it.unsubscribe() }
        observables.clear()
    }

    fun remove(key: String) {
        observables.remove(key)?.second?.forEach { it.unsubscribe() }
    }

    /**
     * Unknown keys give an Observable of one null, not null.
     */
    fun getObservable(key: String): Observable<*> = observables[key]?.first ?: Observable.just(null)

    fun hasKey(key: String) = observables.containsKey(key)
}
