/*
 * Turns a raw map holding an authorization code, a redirect URI and a grant type into a
 * RestResponse, after checking that all three keys are present.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerOf
import com.telvivel.welvirix.app.utils.RequireUtils.checkConditionWithArgs
import oauth.RestResponse

class TokenRequestMapper : Mapper<RestResponse, Any?> {

    override fun map(input: Any, parent: Any?): RestResponse {
        // The signature makes the input non-null, but a value that is not a map fails this cast
        // with ClassCastException.
        @Suppress("UNCHECKED_CAST") val inputMap = input as Map<String, Any?>

        // Only the keys are logged, the values hold the authorization code.
        checkConditionWithArgs(loggerOf(this), { inputMap.containsKey(CODE_KEY) }, true,
            "The data supplied to the mapping does not contain \"$CODE_KEY\". Data: {}", inputMap.keys
        )

        checkConditionWithArgs(loggerOf(this), { inputMap.containsKey(REDIRECT_URI_KEY) }, true,
            "The data supplied to the mapping does not contain \"$REDIRECT_URI_KEY\". Data: {}", inputMap.keys
        )

        checkConditionWithArgs(loggerOf(this), { inputMap.containsKey(GRANT_TYPE_KEY) }, true,
            "The data supplied to the mapping does not contain \"$GRANT_TYPE_KEY\". Data: {}", inputMap.keys
        )

        // All three values are cast to a non-null String, so a key that is present with a null or
        // non-String value still throws here.
        val responseData = RestResponse(
            code = inputMap[CODE_KEY] as String,
            redirectUri = inputMap[REDIRECT_URI_KEY] as String,
            grantType = inputMap[GRANT_TYPE_KEY] as String
        )

        return responseData
    }

    /**
     * Private key names, used both in the presence checks and in the reads above.
     */
    companion object {
        private const val CODE_KEY = "code"
        private const val REDIRECT_URI_KEY = "redirect_uri"
        private const val GRANT_TYPE_KEY = "grant_type"
    }
}
