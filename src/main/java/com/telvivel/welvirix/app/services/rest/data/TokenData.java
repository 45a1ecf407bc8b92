package com.telvivel.welvirix.app.services.rest.data;

/**
 * Holds a token with its associated hcId; both are null until set.
 */
public class TokenData {
    private String hcId;
    private String token;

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
}
