/*
 * Configures the shared REST connection by calling connect with the given address and security
 * config, with no validation here.
 */
package app.restclient

import connection.RestConnection
import config.SecurityConfig

class RestClientConfigurerImpl(
    private val restClientRepo: RestConnection
) : RestClientConfigurer {
    override fun configureRestClient(restAddress: String, securityConfig: SecurityConfig) {
        restClientRepo.connect(restAddress, securityConfig)
    }
}
