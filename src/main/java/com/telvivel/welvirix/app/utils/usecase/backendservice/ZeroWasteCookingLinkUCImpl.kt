/*
 * Builds the zero-waste cooking link by appending a fixed path to the backend base URL. The
 * provider is passed in through the constructor and queried on each call.
 */
package com.telvivel.welvirix.app.utils.usecase.backendservice

import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider

class ZeroWasteCookingLinkUCImpl(private val backendServiceProvider: BackendServiceProvider) :
    ZeroWasteCookingLinkUseCase {
    private val zeroWasteCookingPath = "/discover-webapp/zero-waste-cooking"
    override fun getZeroWasteCookingLink(): String {
        return "${backendServiceProvider.getBackendService().getBaseUrl()}$zeroWasteCookingPath"
    }
}
