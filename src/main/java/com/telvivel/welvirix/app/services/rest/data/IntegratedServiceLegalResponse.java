/*
 * Holds two LegalData values given at construction behind read-only getters; @NonNull marks the
 * intent for tooling but is not checked at runtime.
 */
package com.telvivel.welvirix.app.services.rest.data;

import androidx.annotation.NonNull;

public class IntegratedServiceLegalResponse {

    private final LegalData tosData;
    private final LegalData dptData;

    public IntegratedServiceLegalResponse(@NonNull LegalData tosData, @NonNull LegalData dptData) {
        this.tosData = tosData;
        this.dptData = dptData;
    }

    public LegalData getDptData() {
        return dptData;
    }

    public LegalData getTosData() {
        return tosData;
    }

}
