package authorization

import oauth.RestResponse

/**
 * Turns the authorization code exchange data into the authorization result; only its code is
 * carried over.
 */
object RestResponseMapper {
    fun toFloat(response: RestResponse): RequestProgress = RequestProgress(response.code)
}
