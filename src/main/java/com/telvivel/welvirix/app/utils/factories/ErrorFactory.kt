/*
 * Declares how the app builds its Error values from three sources: an internal code, an HCP error
 * state and an HCP connection error, one method per source.
 */
package com.telvivel.welvirix.app.utils.factories

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.hcpservice.ConnectionError
import com.telvivel.welvirix.hcpservice.ErrorState

interface ErrorFactory {
    fun createAppInternalError(internalErrorCode: InternalErrorCode): Error

    fun createHcpErrorStateError(hcpErrorState: ErrorState): Error

    fun createHcpConnectionError(hcpConnectionError: ConnectionError): Error
}
