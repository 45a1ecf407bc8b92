package com.telvivel.welvirix.app.services.rest.data;

/**
 * Error envelope the service sends under "error": a code, an optional data string and a
 * description.
 */
public class RestError {
    private Integer errorCode;
    private String data;
    private String description;

    public Integer getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
