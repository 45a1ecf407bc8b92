/*
 * Declares access to the current user's email, once or as a stream.
 */
package com.telvivel.welvirix.app.hcpersist.user.usecases

import rx.Observable

interface GetCurrentUserEmailUC {
    fun getEmail(): String?
    fun executeRx(): Observable<String?>
}
