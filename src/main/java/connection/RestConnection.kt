/*
 * Declares a REST connection contract: one flow yields plain clients, another authenticated ones,
 * and four calls change settings or reconnect.
 */
package connection

import com.telvivel.welvirix.shared.restclient.clients.rest.AuthenticatedRestClient
import com.telvivel.welvirix.shared.restclient.clients.rest.RestClient

import config.SecurityConfig

import kotlinx.coroutines.flow.Flow

interface RestConnection {

    fun getClientFlow(): Flow<RestClient>
    fun getStatusFlow(): Flow<AuthenticatedRestClient>

    fun setLanguage(language: String)
    fun connect(restAddress: String, securityConfig: SecurityConfig)
    fun reconnect()
    fun setSecurityConfig(securityConfig: SecurityConfig)

}
