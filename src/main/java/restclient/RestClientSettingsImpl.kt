/*
 * Plain in-memory settings: every property starts null and keeps whatever was last assigned, with
 * no validation.
 */
package restclient

import config.SecurityConfig

internal class RestClientSettingsImpl : RestClientSettings {
    override var restAddress: String? = null
    override var restLanguage: String? = null
    override var securityConfig: SecurityConfig? = null
    override var authenticatedSecurityConfig: SecurityConfig? = null
}
