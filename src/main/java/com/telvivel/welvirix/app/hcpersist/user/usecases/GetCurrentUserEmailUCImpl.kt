/*
 * Derives the current user's email from CurrentUser, where a missing user gives null in both the
 * single read and every stream emission.
 */
package com.telvivel.welvirix.app.hcpersist.user.usecases

import rx.Observable

internal class GetCurrentUserEmailUCImpl(
        private val getCurrentUserUC : CurrentUser
): GetCurrentUserEmailUC{

    override fun getEmail(): String? =
        getCurrentUserUC.get()?.email

    override fun executeRx(): Observable<String?> =
        getCurrentUserUC.executeRx()
            .map { userProfile ->
                userProfile?.email
            }
}
