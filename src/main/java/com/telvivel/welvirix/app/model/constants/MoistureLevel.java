/*
 * String constants for the two moisture labels, humid and dry.
 */
package com.telvivel.welvirix.app.model.constants;

public final class MoistureLevel {
    public static final String HUMID = "humid";
    public static final String DRY = "dry";
}
