/*
 * Three registration states, each holding the string RegistrationStatusConverter stores in the
 * database.
 */
package com.telvivel.welvirix.app.model.enums;

public enum RegistrationStatus {
    UNREGISTERED("unregistered"), ACTIVE("active"), INACTIVE("inactive");

    final String value;

    RegistrationStatus(String value) {
        this.value = value;
    }
}
