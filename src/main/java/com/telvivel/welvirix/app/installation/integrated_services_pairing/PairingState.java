package com.telvivel.welvirix.app.installation.integrated_services_pairing;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * Outcome of an integrated-service pairing flow, shared by its steps. A step that sees the pairing
 * fail (or succeed) records it; without such a record the outcome is read from the database: the
 * pairing succeeded once a linked Nest account is stored.
 */
public class PairingState {

    private final DatabaseManager databaseManager;
    private final ResourceHelper resourceHelper;
    private final PairingStepView view;
    @Nullable
    private Boolean succeeded;

    public PairingState(DatabaseManager databaseManager, ResourceHelper resourceHelper, PairingStepView view) {
        this.databaseManager = databaseManager;
        this.resourceHelper = resourceHelper;
        this.view = view;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public boolean getSucceeded() {
        if (succeeded != null) {
            return succeeded;
        }
        return databaseManager.getDaoSession().getNestAccountDao().count() > 0;
    }
}
