package errors

import model.DomainError

/**
 * Why a rest-client call failed.
 */
sealed class RestError {
    /** The server answered with this HTTP status. */
    data class Http(val statusCode: Int) : RestError()

    /** The request did not reach the server or the connection broke. */
    data class Network(val cause: Throwable) : RestError()

    /** The call was cancelled. */
    data class Cancelled(val cause: Throwable) : RestError()

    /** The body could not be read into the expected type. */
    data class Conversion(val cause: Throwable) : RestError()

    /** The server answered with an error envelope of the HCA domain. */
    data class HcaDomain(val error: DomainError) : RestError()

    /** Anything else. */
    data class Unexpected(val cause: Throwable) : RestError()
}
