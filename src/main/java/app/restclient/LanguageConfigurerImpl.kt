/*
 * Passes the language straight to the shared REST connection without checking or storing it.
 */
package app.restclient

import connection.RestConnection

class LanguageConfigurerImpl(
    private val restClientRepo: RestConnection
) : LanguageConfigurer {
    override fun setLanguage(language: String) {
        restClientRepo.setLanguage(language)
    }
}
