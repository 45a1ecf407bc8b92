package usersource

import app.user.UserProfile2

import rx.e_2

interface UserProvider {

    fun observeUser(): e_2<UserProfile2>

    /**
     * A nullable snapshot, so callers must handle the case where no user is present.
     */
    fun get(): UserProfile2?


}
