/*
 * Holds a fixed list of named alert dialog view models for the control library. The static block
 * builds each view model once at class load, so every read of an entry returns that same instance.
 * Building the login entry resolves TrackActionUC from Koin and the event bus from the
 * AppBootstrapper singleton, so both must be available before this class is first touched.
 */
package com.telvivel.welvirix.app.control_library;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionDialogViewModelImpl;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.LoginRegistrationAlertDialogVM;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class AlertDialogRegistry {

    /**
     * Callers read this field directly; entries keep the order they were added in.
     */
    public static final List<AlertDialogEntry> ALERT_ENTRIES = CollectionUtils.listOf();

    static {
        AppBootstrapper appBootstrapper = AppBootstrapper.getInstance();

        ALERT_ENTRIES.add(
                new AlertDialogEntry(
                        "LoginRegistrationAlertView",
                        new LoginRegistrationAlertDialogVM(
                                KoinJavaComponent.get(TrackActionUC.class),
                                appBootstrapper.getEventBus(),
                                null
                        )
                )
        );

        ALERT_ENTRIES.add(
                new AlertDialogEntry(
                        "BurnProtectionAlertView",
                        new BurnProtectionDialogViewModelImpl()
                )
        );
    }

    private AlertDialogRegistry() {
        // utils classes only have static stuff --> don't allow construction
    }

    public static class AlertDialogEntry {
        public final String name;
        private final AlertDialogViewModel viewModel;

        /**
         * Private, so entries can only be created inside this registry.
         */
        private AlertDialogEntry(String name, AlertDialogViewModel viewModel) {
            this.name = name;
            this.viewModel = viewModel;
        }

        /**
         * Returns the shared instance made at class load, not a new one per call.
         */
        public AlertDialogViewModel getViewModel() {
            return viewModel;
        }
    }
}
