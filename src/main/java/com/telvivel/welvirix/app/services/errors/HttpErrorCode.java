/*
 * Lists HTTP failures as composed 3XXX codes, each 3000 plus the HTTP status, e.g. BAD_REQUEST
 * 3400 for status 400.
 */
package com.telvivel.welvirix.app.services.errors;

public enum HttpErrorCode {
    BAD_REQUEST(3400),
    AUTH_TOKEN_INVALID(3401),
    REQUEST_FORBIDDEN(3403),
    SERVICE_NOT_AVAILABLE(3404),
    NOT_ACCEPTABLE(3406),
    PRECONDITION_FAILED(3412),
    INTERNAL_SERVER_ERROR(3500),
    SERVICE_UNAVAILABLE(3503);

    final int code;

    HttpErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
