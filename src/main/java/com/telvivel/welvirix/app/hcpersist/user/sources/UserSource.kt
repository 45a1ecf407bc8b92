/*
 * Declares a current user lookup, both as a single read and as a stream.
 */
package com.telvivel.welvirix.app.hcpersist.user.sources

import app.user.DUser
import rx.Observable

interface UserSource {

    fun getRx(): Observable<DUser?>
    fun get(): DUser?
}
