/*
 * Three placement states, each holding the string its database converter stores.
 */
package com.telvivel.welvirix.app.model.enums;

public enum PlacementStatus {
    PLACED("placed"), PAUSED("paused"), POSSIBLE("possible");

    final String value;

    PlacementStatus(String value) {
        this.value = value;
    }
}
