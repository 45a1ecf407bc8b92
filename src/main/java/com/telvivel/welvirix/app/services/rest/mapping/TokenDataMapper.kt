/*
 * Builds a TokenData from a raw token response map. map checks that the input is non-null and that
 * five required keys are present, then reads seven entries using the key constants in the
 * companion object. id_token and state are not checked and are cast to nullable types, so their
 * absence gives null.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerOf
import com.telvivel.welvirix.app.services.rest.data.TokenData
import com.telvivel.welvirix.app.utils.RequireUtils.checkConditionWithArgs

class TokenDataMapper : Mapper<TokenData, Void?> {

    @Suppress("UNCHECKED_CAST")
    override fun map(input: Any?, parent: Void?): TokenData {
        checkConditionWithArgs(
            loggerOf(this),
            { input != null }, true,
            "The data supplied to the mapping does not contain data. Data: {}", input
        )
        // An input that is not a map fails this cast with an exception.
        val inputMap = input as Map<String, Any>

        // Only the keys are logged, the values hold the tokens.
        checkConditionWithArgs(loggerOf(this),
            { inputMap.containsKey(ACCESS_TOKEN_KEY) }, true,
            "The data supplied to the mapping does not contain \"${ACCESS_TOKEN_KEY}\". Data: {}", inputMap.keys
        )

        checkConditionWithArgs(loggerOf(this),
            { inputMap.containsKey(EXPIRES_IN_KEY) }, true,
            "The data supplied to the mapping does not contain \"${EXPIRES_IN_KEY}\". Data: {}", inputMap.keys
        )

        checkConditionWithArgs(loggerOf(this),
            { inputMap.containsKey(SCOPE_KEY) }, true,
            "The data supplied to the mapping does not contain \"${SCOPE_KEY}\". Data: {}", inputMap.keys
        )

        checkConditionWithArgs(loggerOf(this),
            { inputMap.containsKey(REFRESH_TOKEN_KEY) }, true,
            "The data supplied to the mapping does not contain \"${REFRESH_TOKEN_KEY}\". Data: {}", inputMap.keys
        )

        checkConditionWithArgs(loggerOf(this),
            { inputMap.containsKey(TOKEN_TYPE_KEY) }, true,
            "The data supplied to the mapping does not contain \"${TOKEN_TYPE_KEY}\". Data: {}", inputMap.keys
        )

        val token = TokenData(
            inputMap[TOKEN_TYPE_KEY] as String,
            inputMap[ACCESS_TOKEN_KEY] as String,
            (inputMap[EXPIRES_IN_KEY] as Number).toLong(),
            inputMap[ID_TOKEN_KEY] as String?,
            inputMap[STATE_KEY] as String?,
            inputMap[REFRESH_TOKEN_KEY] as String,
            inputMap[SCOPE_KEY] as String
        )
        return token
    }

    /**
     * These are the key names as they appear in the token response map, and ID_TOKEN_KEY and
     * STATE_KEY are the optional ones.
     */
    companion object {
        const val ID_TOKEN_KEY = "id_token"
        const val ACCESS_TOKEN_KEY = "access_token"
        const val STATE_KEY = "state"
        const val EXPIRES_IN_KEY = "expires_in"
        const val SCOPE_KEY = "scope"
        const val REFRESH_TOKEN_KEY = "refresh_token"
        const val TOKEN_TYPE_KEY = "token_type"
    }
}
