/*
 * Declares a call that hands over an auth token string.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

interface SetAuthTokenUC {

    fun setToken(token: String)
}
