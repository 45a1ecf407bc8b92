/*
 * Two media kinds, image and video, each holding its lowercase name in type.
 */
package com.telvivel.welvirix.app.services.rest;

public enum RestClientMediaType {
    IMAGE("image"), VIDEO("video");

    public final String type;

    RestClientMediaType(String type) {
        this.type = type;
    }
}
