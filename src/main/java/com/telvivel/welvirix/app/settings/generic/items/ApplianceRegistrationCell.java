/*
 * Holds an appliance's registration status in an observable seeded from the constructor and turns
 * it into a command label, a status text and one command. The command's enabled state follows the
 * inherited enabled observable. When run, it either posts a navigation request to the pairing
 * steps screen or posts a confirmation dialog, both over the event bus rather than opening
 * anything itself. Confirming the dialog sends the typed text and the appliance id to the service
 * API, and a failure comes back through the bus as an error dialog.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.content.Intent;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.amazon_dash_pairing.AmazonDashPairingStepsActivity;
import com.telvivel.welvirix.app.model.enums.RegistrationStatus;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/*
    Cell showing the Amazon Dash registration status of an appliance. When unregistered, its command starts
    the pairing flow; otherwise it asks for confirmation before disconnecting.
 */
public class ApplianceRegistrationCell extends AbstractSettingCell implements StatusCommandSetting {
    private static final Logger LOG = LoggerFactory.getLogger(ApplianceRegistrationCell.class);
    private final EventBus eventBus;
    private final ResourceHelper resourceHelper;
    private final ServiceApi serviceApi;
    private final String haId;

    /**
     * Single source for the label, the status text and the command branch; getStatusText reads it
     * once, while observeStatus re-emits on each change.
     */
    private final ObservableValue<RegistrationStatus> status = new BaseObservable<>();
    protected final int cellId;

    public ApplianceRegistrationCell(final Context context, final ResourceHelper resourceHelper, final int cellId, final EventBus eventBus, final String haId, final ServiceApi serviceApi, final RegistrationStatus initialStatus) {
        super(context, resourceHelper);
        this.cellId = cellId;
        this.eventBus = eventBus;
        this.resourceHelper = resourceHelper;
        this.serviceApi = serviceApi;
        this.haId = haId;
        // Seeded here so that getStatusText and the command see the initial status before any
        // later update.
        status.set(initialStatus);
    }

    public ObservableValue<RegistrationStatus> getStatus() {
        return status;
    }

    @Override
    public boolean isEnabled() {
        return enabled.get();
    }

    @Override
    public String getStatusText() {
        // UNREGISTERED yields the setup label; every other status, active or not, yields the
        // disconnect label.
        return resourceHelper.getString(status.get() == RegistrationStatus.UNREGISTERED ? R.string.settings_adrs_appliance_status_cell_command_setup : R.string.settings_adrs_appliance_status_cell_command_disconnect);
    }

    @Override
    public Observable<String> observeStatus() {
        // UNREGISTERED maps to an empty string, ACTIVE to the active text and any other status to
        // the inactive text; the status must not be null, since equals is called on it.
        return status.observe().flatMap(s -> Observable.just(s.equals(RegistrationStatus.UNREGISTERED) ? "" : resourceHelper.getString(s.equals(RegistrationStatus.ACTIVE) ? R.string.settings_adrs_appliance_status_cell_status_active : R.string.settings_adrs_appliance_status_cell_status_inactive)));
    }

    @Override
    public Command getCommand() {
        // The lambda reads the status when it runs, not when the command is built, so a command
        // obtained earlier still takes the right branch after the status changes.
        return new ActionCommand(() -> {
            if (status.get() == RegistrationStatus.UNREGISTERED) {
                final Intent intent = AmazonDashPairingStepsActivity.createIntent(context, haId);
                eventBus.post(new NavigationArg(intent));
                return null;
            } else {
                // Cancel is at index 0 and OK at index 1, which the callback below relies on; the
                // dialog is configured with a required text input, and that text is what gets
                // sent.
                TextAlertDialog.Factory alertFactory = new TextAlertDialog.Factory()
                        .setTitle(resourceHelper.getString(R.string.settings_adrs_appliance_status_cell_disconnect_alert_title))
                        .setMessage(resourceHelper.getString(R.string.settings_adrs_appliance_status_cell_disconnect_alert_description))
                        .setButtonNames(new String[]{resourceHelper.getString(R.string.appliance_alertview_abort_program_confirmation_button_cancel),
                                resourceHelper.getString(R.string.appliance_alertview_abort_program_confirmation_button_ok)})
                        .setHasTextInput(true)
                        .setTextInputRequired(true)
                        .setTextInputPlaceholder(resourceHelper.getString(R.string.settings_adrs_appliance_status_cell_disconnect_alert_placeholder));
                ButtonTapListener callback = (buttonIndex, dialog) -> {
                    if (buttonIndex == 1) {
                        // Only the OK button (index 1) triggers the call; on failure the error is
                        // wrapped in a DialogConfig and posted, while success is not handled here.
                        serviceApi.fetchStringAPair(dialog.getTextInputText(), haId).fail(e -> eventBus.post(new DialogConfig(e)));
                    }
                };
                eventBus.post(new DialogConfig(alertFactory, callback));
                return null;
            }
        }, getEnabled().observe());
    }

    @Override
    public int getLayoutId() {
        return cellId;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
