/*
 * Four lowercase string codes for placement outcomes, shared as public static constants.
 */
package com.telvivel.welvirix.app.model.constants;

public final class PlacementResult {
    public static final String OK = "ok";
    public static final String OUTSIDE = "outside";
    public static final String MOVE_TO_COMPARTMENT = "movetocompartment";
    public static final String NONE = "none";
}
