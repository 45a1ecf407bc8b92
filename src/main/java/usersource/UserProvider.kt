/*
 * Contract for reading a DUser either as an Rx stream or once, synchronously.
 */
package usersource

import app.user.DUser

import rx.Observable

interface UserProvider {

    fun observeUser(): Observable<DUser>

    fun get(): DUser?


}
