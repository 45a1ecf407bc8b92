package usersource

import app.user.UserProfile2

import com.telvivel.welvirix.app.hcpersist.user.sources.UserSource

import rx.Observable

/**
 * Both methods forward straight to userSource, with no caching or mapping here.
 */
class UserProviderImpl (
    private val userSource: UserSource
) : UserProvider{

    override fun observeUser(): Observable<UserProfile2> = userSource.getRx()
    override fun get(): UserProfile2? = userSource.get()
}
