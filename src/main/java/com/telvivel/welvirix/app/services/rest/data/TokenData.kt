package com.telvivel.welvirix.app.services.rest.data

import org.json.JSONException
import org.json.JSONObject

class TokenData(val tokenType: String, val accessToken: String, val accessTokenExpirationTime: Long,
                val idToken: String?, val state: String?, val refreshToken: String, val scope: String) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("token_type", tokenType)
        json.put("access_token", accessToken)
        // accessTokenExpirationTime is written under "expires_in" unchanged, with no conversion.
        json.put("expires_in", accessTokenExpirationTime)
        // org.json drops a key whose value is null, so a null idToken or state leaves "id_token"
        // or "state" out of the result entirely.
        json.put("id_token", idToken)
        json.put("state", state)
        json.put("refresh_token", refreshToken)
        json.put("scope", scope)
        return json
    }
}
