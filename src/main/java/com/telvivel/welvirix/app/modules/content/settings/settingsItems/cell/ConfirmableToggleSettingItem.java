/*
 * Boolean property item whose UI toggle state lives in its own value subject, so a tap can be held
 * back for confirmation before the property is written. Property values flow into the subject.
 * Subject changes made by the UI flow back through setValue only when they differ from the
 * property and the appliance is connected. For a few setting keys, switching to one particular
 * value first posts a confirmation dialog on the event bus, and cancelling puts the toggle back to
 * the current value.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import androidx.annotation.StringRes;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class ConfirmableToggleSettingItem extends PropertyBackedSettingItem<Boolean> implements
        BooleanValueItem {
    /**
     * UI-facing toggle state; it mirrors the property but can briefly hold a value the user chose
     * that is not yet written.
     */
    private final ObservableValue<Boolean> valueSubject2 = BaseObservable.create();
    private final ResourceHelper resources;
    private final EventBus eventBus;
    private final Map<String, AlertConfig> alertConfigs;

    public ConfirmableToggleSettingItem(final List<TaskFilterItem> filterItems,
                                        final HomeApplianceViewModel applianceService,
                                        final GenericProperty<Boolean> property,
                                        final ResourceHelper resources,
                                        final EventBus eventBus) {
        super(filterItems, applianceService, property, resources);
        this.resources = resources;
        this.eventBus = eventBus;
        // Keys that need confirmation. The AlertConfig flag is the target value that triggers the
        // dialog: false for the backend-connection and camera keys, so switching them off asks
        // first, and true for the content-reader key, so switching it on asks first.
        this.alertConfigs = MapUtils.mapOf(
                "BSH.Common.Setting.AllowBackendConnection",
                new AlertConfig(false,
                        R.string.settings_modules_deactivate_allowbackendconnection_alert_title,
                        R.string.settings_modules_deactivate_allowbackendconnection_alert,
                        R.string.settings_modules_deactivate_reject_button,
                        R.string.settings_modules_deactivate_confirm_button),
                "Refrigeration.FridgeFreezer.Setting.EnableCameras",
                new AlertConfig(false,
                        R.string.settings_fridgefreezer_switch_off_camera_alert_title,
                        R.string.settings_fridgefreezer_switch_off_camera_alert_message,
                        R.string.settings_fridgefreezer_switch_off_camera_alert_abort,
                        R.string.settings_fridgefreezer_switch_off_camera_alert_confirm),
                "Refrigeration.Common.Setting.EnableCameras",
                new AlertConfig(false,
                        R.string.settings_fridgefreezer_switch_off_camera_alert_title,
                        R.string.settings_fridgefreezer_switch_off_camera_alert_message,
                        R.string.settings_fridgefreezer_switch_off_camera_alert_abort,
                        R.string.settings_fridgefreezer_switch_off_camera_alert_confirm),
                "Refrigeration.Common.Setting.ContentReader.Enabled",
                new AlertConfig(true,
                        R.string.settings_refrigeration_common_setting_contentreader_enabling_title,
                        R.string.settings_refrigeration_common_setting_contentreader_enabling_message,
                        R.string.settings_refrigeration_common_setting_contentreader_enabling_cancel,
                        R.string.settings_refrigeration_common_setting_contentreader_enabling_confirm));
        // Copies property values into the subject; distinctUntilChanged drops repeats so the
        // subject is set only on a real change.
        subscriptions.bind(getValueObservable().distinctUntilChanged(), BooleanSubjectSetter.of(valueSubject2));
        subscriptions.bind(valueSubject2.observe(), value -> {
            final Boolean currentValue = property.value().get();
            // Skips null. Skips the echo of a value just copied from the property, which would
            // otherwise be written back. Also skips when connected is not exactly Boolean.TRUE,
            // null included.
            if (value == null || value.equals(currentValue) || connected != Boolean.TRUE)
                return;
            final AlertConfig alertConfig = alertConfigs.get(property.getKey());
            // The Boolean is unboxed for the comparison. Example: AllowBackendConnection is true
            // and the user switches it off, so value is false, matches the flag and the dialog is
            // shown; switching it on again writes directly.
            if (alertConfig != null && alertConfig.value == value) {
                final AlertViewFragment.Builder builder = new TextAlertDialog.Factory()
                        .setTitle(alertConfig.title)
                        .setMessage(alertConfig.message)
                        .setButtonNames(alertConfig.buttons);
                final ButtonTapListener buttonTapListener = (buttonIndex, alert) -> {
                    // Index 1 is the confirm button, since buttons holds the reject label first;
                    // any other button resets the subject to getCurrentValue() so the toggle snaps
                    // back.
                    if (buttonIndex == 1) {
                        setValue(value);
                    } else {
                        valueSubject2.set(getCurrentValue());
                    }
                };
                eventBus.post(new DialogConfig(builder, buttonTapListener));
            } else {
                setValue(value);
            }
        });
    }
    @Override
    public ObservableValue<Boolean> getValueSubject() {
        return valueSubject2;
    }

    /**
     * Non-static inner class so it can use the outer resources; all strings are resolved when the
     * map is built in the constructor.
     */
    private class AlertConfig {
        final boolean value;
        final String[] buttons;
        final String title, message;

        private AlertConfig(final boolean value, @StringRes final int title, @StringRes final int message, @StringRes final int buttonNo, @StringRes final int buttonYes) {
            this.value = value;
            this.title = resources.getString(title);
            this.message = resources.getString(message);
            this.buttons = new String[]{resources.getString(buttonNo), resources.getString(buttonYes)};
        }
    }
}
