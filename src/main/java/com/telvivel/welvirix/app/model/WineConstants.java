/*
 * Holds one string constant and cannot be instantiated.
 */
package com.telvivel.welvirix.app.model;

public class WineConstants {
    public static final String WINE = "wine";

    private WineConstants() {
    }
}
