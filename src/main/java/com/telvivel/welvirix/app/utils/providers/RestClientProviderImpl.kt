/*
 * Returns the AppBootstrapper singleton's RestClient, looked up on every call instead of stored.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.services.rest.RestClient

class RestClientProviderImpl : RestClientProvider {
    override fun getRestClient(): RestClient = AppBootstrapper.getInstance().restClient
}
