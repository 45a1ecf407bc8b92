/*
 * Adapts UserSource to UserProvider. The Rx stream skips null users, so the non-null map never
 * throws, while get() can still return null.
 */
package usersource

import app.user.DUser

import com.telvivel.welvirix.app.hcpersist.user.sources.UserSource

import rx.Observable

class UserProviderImpl (
    private val userSource: UserSource
) : UserProvider{

    override fun observeUser(): Observable<DUser> = userSource.getRx().filter { it != null }.map { it!! }
    override fun get(): DUser? = userSource.get()
}
