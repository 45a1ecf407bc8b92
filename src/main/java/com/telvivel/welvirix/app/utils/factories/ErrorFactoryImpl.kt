/*
 * Builds Error values by passing each input to the matching Error builder along with a resource
 * helper. The helper is fetched from the provider on every call rather than held, so each Error
 * uses whatever helper the provider returns at that moment.
 */
package com.telvivel.welvirix.app.utils.factories

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.hcpservice.ConnectionError
import com.telvivel.welvirix.hcpservice.ErrorState

class ErrorFactoryImpl constructor(
    private val resourceHelperProvider: ResourceHelperProvider,
) : ErrorFactory {
    override fun createAppInternalError(internalErrorCode: InternalErrorCode): Error =
        Error.fromInternalCode(internalErrorCode, resourceHelperProvider.getResourceHelper())

    override fun createHcpErrorStateError(hcpErrorState: ErrorState): Error =
        Error.fromErrorState(hcpErrorState, resourceHelperProvider.getResourceHelper())

    override fun createHcpConnectionError(hcpConnectionError: ConnectionError): Error =
        Error.fromConnectionError(hcpConnectionError, resourceHelperProvider.getResourceHelper())
}
