/*
 * Answers whether an appliance supports the media store, either once or as a stream.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface IsMediaStoreSupportedUC {
    fun isSupported(haId: String): Boolean
    fun executeRx(haId: String): Observable<Boolean>
}
