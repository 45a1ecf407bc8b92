/*
 * Lists permission purposes, each with a fixed int code read by getCode, e.g. CAMERA is 4.
 */
package com.telvivel.welvirix.app.services.permissions;

public enum Permission {
    READ_EXTERNAL_STORAGE(0),
    WRITE_EXTERNAL_STORAGE(1),
    READ_WRITE_EXTERNAL_STORAGE(2),
    ACCESS_COARSE_LOCATION(3),
    CAMERA(4);

    final int code;

    Permission(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
