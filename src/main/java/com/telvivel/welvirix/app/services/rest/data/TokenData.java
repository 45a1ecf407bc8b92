/*
 * Holds two independent sets of token fields: an hcId/token pair set through setters, and
 * OAuth-style fields set by the seven-argument constructor. The no-argument constructor leaves
 * every field null and the expiration 0, ready for the setters. toJson writes only the OAuth
 * fields; hcId and token never appear there.
 */
package com.telvivel.welvirix.app.services.rest.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenData {
    private String hcId;
    private String token;

    // The OAuth token response (see TokenDataMapper); unset for a plain hcId/token pair.
    private String tokenType;
    private String accessToken;
    private long accessTokenExpirationTime;
    private String idToken;
    private String state;
    private String refreshToken;
    private String scope;

    public TokenData() {
    }

    /**
     * Fills only the OAuth fields; hcId and token stay null until their setters run.
     */
    public TokenData(String tokenType, String accessToken, long accessTokenExpirationTime,
                     String idToken, String state, String refreshToken, String scope) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
        this.accessTokenExpirationTime = accessTokenExpirationTime;
        this.idToken = idToken;
        this.state = state;
        this.refreshToken = refreshToken;
        this.scope = scope;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessTokenExpirationTime() {
        return accessTokenExpirationTime;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getState() {
        return state;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScope() {
        return scope;
    }

    /**
     * Writes each OAuth field under its snake_case key; org.json drops a key whose value is null,
     * so unset fields are missing rather than null. The expiration goes under expires_in exactly
     * as stored.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("token_type", tokenType);
        json.put("access_token", accessToken);
        json.put("expires_in", accessTokenExpirationTime);
        json.put("id_token", idToken);
        json.put("state", state);
        json.put("refresh_token", refreshToken);
        json.put("scope", scope);
        return json;
    }

    public String getToken() {
        return this.token;
    }

    public String getHcId() {
        return this.hcId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHcId(String hcId) {
        this.hcId = hcId;
    }

    /**
     * The only OAuth field with a setter; all the others keep what the constructor gave them.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
