/*
 * Mutable, nullable holder for the REST address, the language and two security configurations.
 */
package restclient

import config.SecurityConfig

interface RestClientSettings {
    var restLanguage: String?
    var restAddress: String?
    var securityConfig: SecurityConfig?
    var authenticatedSecurityConfig: SecurityConfig?
}
