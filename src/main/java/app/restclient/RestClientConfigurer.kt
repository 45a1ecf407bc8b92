/*
 * Contract for pointing the REST client at an address with a security setup.
 */
package app.restclient

import config.SecurityConfig

interface RestClientConfigurer {
    fun configureRestClient(restAddress: String, securityConfig: SecurityConfig)
}
