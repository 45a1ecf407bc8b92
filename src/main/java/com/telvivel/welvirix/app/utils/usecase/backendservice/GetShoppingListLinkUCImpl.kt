/*
 * Builds the shopping list link by appending a fixed path and query to the backend base URL. The
 * provider is resolved lazily through Koin, and the URL is read again on every call.
 */
package com.telvivel.welvirix.app.utils.usecase.backendservice

import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetShoppingListLinkUCImpl : ShoppingListLinkUseCase, KoinComponent {
    private val backendServiceProvider: BackendServiceProvider by inject()
    private val shoppingListPath = "/storage/?type=shopping"

    override fun getLink(): String =
        "${backendServiceProvider.getBackendService().getBaseUrl()}$shoppingListPath"
}
