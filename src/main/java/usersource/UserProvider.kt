package usersource

import app.user.UserProfile2

import rx.Observable

interface UserProvider {

    fun observeUser(): Observable<UserProfile2>

    /**
     * A nullable snapshot, so callers must handle the case where no user is present.
     */
    fun get(): UserProfile2?


}
