/*
 * Contract for applying a security configuration to the REST client.
 */
package app.restclient

import config.SecurityConfig

interface SecurityConfigurer {
    fun configureSecurity(securityConfig: SecurityConfig)
}
