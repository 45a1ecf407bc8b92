/*
 * Contract for building the zero-waste cooking link as a string.
 */
package com.telvivel.welvirix.app.utils.usecase.backendservice

interface ZeroWasteCookingLinkUseCase {
    fun getZeroWasteCookingLink(): String
}
