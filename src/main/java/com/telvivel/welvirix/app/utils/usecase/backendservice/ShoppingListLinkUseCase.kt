package com.telvivel.welvirix.app.utils.usecase.backendservice

/**
 * The shown implementation appends a fixed path to the backend base URL on each call.
 */
interface ShoppingListLinkUseCase {
    /**
     * returns the deep link to the shopping list
     * @return the link to the shopping list
     */
    fun getLink(): String
}
