/*
 * Legal document kinds, each holding the lowercase code that toString returns instead of the
 * constant name.
 */
package com.telvivel.welvirix.app.modal_views.legal.acceptance;

public enum LegalDocumentType {

    TOS("tos"), DPT("dpt");

    private final String value;

    LegalDocumentType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

}
