/*
 * Declares access to the current user as a one-off read and as a stream.
 */
package com.telvivel.welvirix.app.hcpersist.user.usecases

import app.user.DUser
import rx.Observable

interface CurrentUser {

    fun get(): DUser?
    fun executeRx(): Observable<DUser?>
}
