/*
 * Declares a contract for saving and clearing the login access and refresh tokens.
 */
package com.telvivel.welvirix.app.login

interface LoginTokenStore {

    fun saveTokens(accessToken: String?, refreshToken: String?)

    fun clearTokens()
}
