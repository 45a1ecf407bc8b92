/*
 * Contract for setting the language used by REST requests.
 */
package app.restclient

interface LanguageConfigurer {
    fun setLanguage(language: String)
}
