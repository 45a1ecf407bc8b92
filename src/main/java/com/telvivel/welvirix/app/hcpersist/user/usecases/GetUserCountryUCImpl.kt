/*
 * Derives the current user's country from CurrentUser, giving null when no user is present, in the
 * single read and in each emission.
 */
package com.telvivel.welvirix.app.hcpersist.user.usecases

import rx.Observable

internal class GetUserCountryUCImpl(
        private val getCurrentUserUC : CurrentUser
): GetUserCountryUC{

    override fun getCountry(): String? =
        getCurrentUserUC.get()?.country

    override fun executeRx(): Observable<String?> =
        getCurrentUserUC.executeRx()
            .map { userProfile ->
                userProfile?.country
            }
}
