/*
 * Builds the bean type finder address by appending a formatted path and query to the current
 * backend's base URL.
 */
package app.zalmetra

import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider

private const val URL_FORMAT: String = "/bean-type-finder-webapp/client/?haId=%s&tankPosition=%d"

/**
 * Implementation of the bean type finder URL builder
 */
class BeanTypeFinderUrlImpl(private val backendServiceProvider: BackendServiceProvider) : BeanTypeFinderUrl {

    override fun buildUrl(haId: String, tankPosition: Int): String {
        val coffeeSolnoNorServer = backendServiceProvider.getBackendService().getBaseUrl()
        // With haId "A1" and tankPosition 2, this appends
        // "/bean-type-finder-webapp/client/?haId=A1&tankPosition=2" to the base URL.
        return coffeeSolnoNorServer + URL_FORMAT.format(haId, tankPosition)
    }
}
