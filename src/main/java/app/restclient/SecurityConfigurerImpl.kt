/*
 * Hands the security config straight to the shared REST connection without changing or checking
 * it.
 */
package app.restclient

import connection.RestConnection
import config.SecurityConfig

class SecurityConfigurerImpl(
    private val restClientRepo: RestConnection
) : SecurityConfigurer {
    override fun configureSecurity(securityConfig: SecurityConfig) {
        restClientRepo.setSecurityConfig(securityConfig)
    }
}
