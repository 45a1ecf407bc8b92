/*
 * Lets callers obtain the RestClient through an interface that can be substituted.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.services.rest.RestClient

interface RestClientProvider {
    fun getRestClient(): RestClient
}
