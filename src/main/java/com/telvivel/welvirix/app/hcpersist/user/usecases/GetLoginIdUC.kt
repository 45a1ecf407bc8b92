package com.telvivel.welvirix.app.hcpersist.user.usecases

import rx.Observable

/**
 * The account's login type decides which field is the login id, not which fields the user has
 * filled in.
 */
interface GetLoginIdUC {
    /**
     * get LoginId of Current User depending on his loginType
     * e.g. if user  is Registered and logged in by Email -> Email will returned
     * if user is Registered and logged in by Phone -> Phone will be returned
     * if user is neither -> null ll be returned
     */
    fun getLoginId(): String?

    /**
     * Observable to get LoginId of Current User depending on his loginType
     * e.g. if user  is Registered and logged in by Email -> Email will returned
     * if user is Registered and logged in by Phone -> Phone will be returned
     * if user is neither -> null ll be returned
     */
    fun executeRx(): Observable<String?>
}
