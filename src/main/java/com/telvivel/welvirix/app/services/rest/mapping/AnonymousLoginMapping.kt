/*
 * Turns an untyped response map into an AnonymousLogin: RequireUtils unwraps the data map and
 * checks that both expected keys are present, then "hcId" is cast to a String and "tokenData" is
 * handed to TokenDataMapper.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerOf
import com.telvivel.welvirix.app.services.rest.data.AnonymousLogin
import com.telvivel.welvirix.app.utils.RequireUtils

class AnonymousLoginMapping : Mapper<AnonymousLogin, Any> {

    override fun map(input: Any, parent: Any?): AnonymousLogin {
        val anonymousLoginData = RequireUtils.retrieveDataMap(loggerOf(this), input as Map<String, Any>)
        // The checks look at the map returned by retrieveDataMap, not at the raw input, so both
        // keys must sit in the unwrapped data.
        RequireUtils.checkCondition(loggerOf(this), { anonymousLoginData.containsKey(hcId) }, true, "The data supplied to the mapping does not contain \"$hcId\". Data: {}", anonymousLoginData)
        RequireUtils.checkCondition(loggerOf(this), { anonymousLoginData.containsKey(tokenData) }, true, "The data supplied to the mapping does not contain \"$tokenData\". Data: {}", anonymousLoginData)
        return AnonymousLogin(
            hcId = anonymousLoginData[hcId] as String,
            tokenData = TokenDataMapper().map(anonymousLoginData[tokenData], null)
        )
    }

    companion object {
        /**
         * Each key serves both as the map lookup and as the name quoted in its check message.
         */
        const val hcId = "hcId"
        const val tokenData = "tokenData"
    }
}
