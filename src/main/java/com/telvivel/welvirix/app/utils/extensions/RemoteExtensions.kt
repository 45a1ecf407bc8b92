/*
 * Picks one source: with shouldFetch it emits the fetched items and saves each non-null one as it
 * passes, otherwise it emits only the query's items.
 */
package com.telvivel.welvirix.app.utils.extensions

import rx.Observable

inline fun <T> networkBoundResource(
  crossinline query: () -> Observable<T>,
  crossinline fetch: () -> Observable<T>,
  crossinline saveFetchResult: (T) -> Unit = { },
  shouldFetch: Boolean = false
) = if (shouldFetch) {
  fetch().doOnNext { networkResult -> networkResult?.let { saveFetchResult(it) } }
} else {
  query()
}
