/*
 * Agreement kinds; toString gives the lowercase segment used in the legal data path, such as "tos"
 * in "/tos/DE".
 */
package com.telvivel.welvirix.app.modal_views.legal.viewmodels;

import androidx.annotation.NonNull;

public enum LegalAgreementType {
    TOS("tos"),
    DPT("dpt");

    private final String stringValue;

    LegalAgreementType(String stringValue) {
        this.stringValue = stringValue;
    }

    @NonNull
    @Override
    public String toString() {
        return stringValue;
    }
}
