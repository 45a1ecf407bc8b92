package com.telvivel.welvirix.app.utils

import app.logging2.loggerOf
import rx.Observable

/**
 * Logs every emitted item with the given prefix.
 */
fun <T> Observable<T>.debug(prefix: String = ""): Observable<T> = map {
    // Null items are logged as the text "null"; the item itself is returned.
    loggerOf(this).debug("{} {}", prefix, it ?: "null")
    it
}
