package com.telvivel.welvirix.app.hcpersist.user.usecases

import rx.Observable

/**
 * Country as stored on the current user profile, or null without one.
 */
interface GetUserCountryUC {
    /**
     * Get Country of the current User
     */
    fun getCountry(): String?

    /**
     * Observer for getting the Country of the Current User
     * @see [getCountry]
     */
    fun executeRx(): Observable<String?>
}
