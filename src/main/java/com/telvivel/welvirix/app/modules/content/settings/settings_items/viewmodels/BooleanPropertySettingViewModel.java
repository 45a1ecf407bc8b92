/*
 * Binds one boolean appliance setting to a switch and, for a fixed set of property keys, asks the
 * user to confirm before a change is sent. The property's value stream is mirrored into
 * valueProperty. Each distinct value then reaches onValueChanged, which drops null, unchanged or
 * disconnected changes and either debounces the value at once or shows a dialog. With the
 * inherited confirmationEnabled flag set, the dialog data comes from loadZenraRio; otherwise it
 * comes from fixed string-resource texts picked by key. Rejecting puts the switch back, while
 * confirming or applyValue sends the value and may wake the appliance.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.DorleRiaData;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.wakeup.WakeupBroadcasterKt;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

public class BooleanPropertySettingViewModel extends AbstractPropertySettingViewModel<Boolean> implements SwitchItemViewModel {
    /**
     * Switch state exposed through getValueProperty. It is fed from the property's value stream
     * and is reset by onRejected when a dialog is declined.
     */
    private final BaseProperty<Boolean> valueProperty;
    private final EventBus eventBus;

    /**
     Value which is relevant for confirmation. If the new value is equal to this value, a confirmation is requested before
     the value is set. Otherwise the value is set directly.
     */
    private Boolean confirmationValue = null;

    /**
     * Stays null when confirmationEnabled is set or the key has no fixed texts; in that case the
     * non-feature branch of onValueChanged always debounces directly.
     */
    private final ConfirmationTexts confirmationTexts;

    public BooleanPropertySettingViewModel(List<ValueItemViewModel> rows,
                                  HomeApplianceViewModel appliance,
                                  GenericProperty<Boolean> property,
                                  ResourceHelper resourceHelper,
                                  EventBus eventBus) {
        this(rows, appliance, property, resourceHelper, eventBus, new Handler(Looper.getMainLooper()));
    }

    public BooleanPropertySettingViewModel(List<ValueItemViewModel> rows,
                                  HomeApplianceViewModel appliance,
                                  GenericProperty<Boolean> property,
                                  ResourceHelper resourceHelper,
                                  EventBus eventBus,
                                  @NonNull Handler handler) {
        super(rows, appliance, property, resourceHelper, handler);
        valueProperty = ValueProperty.create();
        this.eventBus = eventBus;
        // Keeps the switch in step with the appliance value, so the switch shows the stored value
        // before the user touches it.
        bindings.subscribeBinding(getValueObservable(), valueProperty::set);

        // Runs before confirmationTexts is chosen and before the subscription below is made,
        // because onValueChanged reads confirmationValue, and both fields must be set by the time
        // it can be called.
        initConfirmationValue(property.getKey());
        if (confirmationEnabled) {
            confirmationTexts = null; // confirmation is configured via feature assets
        } else {
            confirmationTexts = getConfirmationTexts(property.getKey());
        }

        // distinctUntilChanged stops repeats of the same value. The echo of a value the property
        // already holds still passes, and isValueUnchanged drops it later.
        bindings.subscribeBinding(valueProperty.observe().distinctUntilChanged(), value -> onPropertyChanged(property, value));
    }

    /**
     * Example without feature assets for AllowBackendConnection (confirmationValue FALSE): turning
     * it from true to false equals confirmationValue, so a dialog is posted. Turning it from false
     * to true differs, so it is debounced at once.
     */
    private void onValueChanged(@NonNull String propertyKey, @Nullable Boolean newValue) {
        if (isValueUnchanged(newValue) || !connected) return;

        // Set before branching, so it is also set on the paths that only open a dialog.
        changed = true;

        if (confirmationEnabled) {
            // On the feature-asset path, a value different from confirmationValue is sent at once.
            // A matching value, or any value when confirmationValue is null, looks up confirmation
            // data and opens a dialog only if that data exists.
            if (confirmationValue != null && !confirmationValue.equals(newValue)) {
                debounceValue(newValue);
            } else {
                DorleRiaData confirmationData = loadZenraRio(property.getKey());
                if (confirmationData != null) {
                    showConfirmationDialog(newValue, confirmationData);
                    return;
                } else {
                    debounceValue(newValue);
                }
            }
        } else {
            // A dialog is used only when texts exist, confirmationValue is set and the new value
            // equals it. Example: the Camera.001 key has confirmationValue TRUE but no texts, so
            // it is always sent directly here.
            if (confirmationTexts == null || confirmationValue == null || !confirmationValue.equals(newValue)) {
                debounceValue(newValue);
            } else {
                // buttonNames[1] is the confirm label and is paired with onConfirmed;
                // buttonNames[0] is the reject label and is paired with onRejected.
                CustomAlertDialogData dialogData = new CustomAlertDialogData(confirmationTexts.title,
                        confirmationTexts.message,
                        confirmationTexts.buttonNames[1],
                        () -> onConfirmed(newValue, propertyKey),
                        confirmationTexts.buttonNames[0],
                        this::onRejected);

                eventBus.post(new ShowAlertDialogEvent(dialogData));
            }
        }
    }

    /**
     * Compares against the property's stored value, not valueProperty. A null value counts as
     * unchanged, so null is never sent.
     */
    private boolean isValueUnchanged(@Nullable Boolean newValue) {
        Boolean oldValue = property.value().get();
        return newValue == null || newValue.equals(oldValue);
    }

    /**
     * newValue is non-null here because onValueChanged drops null, so unboxing it cannot throw.
     * Turning AllowBackendConnection off also wakes appliances marked connected, as the connection manager does.
     */
    private Unit onConfirmed(Boolean newValue, String key) {
        debounceValue(newValue);

        if (key.equals("BSH.Common.Setting.AllowBackendConnection") && !newValue &&
                appliance.getHomePrilaBex().getConnected()) {
            // Trigger a wakeup of the appliance
            WakeupBroadcasterKt.wakeUp(BooleanPropertySettingViewModel.class, appliance.getHomePrilaBex().getMacAddress());
        }

        return Unit.INSTANCE;
    }

    /**
     * Restores the switch after a declined dialog. The restored value goes through onValueChanged
     * again and is dropped there when it equals the stored property value.
     */
    private Unit onRejected() {
        valueProperty.set(getValue());
        return Unit.INSTANCE;
    }

    private void onPropertyChanged(GenericProperty property, Boolean aBoolean) {
        onValueChanged(property.getKey(), aBoolean);
    }

    /**
     * Returns null for any key not listed, which turns off the fixed-text dialog for that key.
     */
    @Nullable
    private ConfirmationTexts getConfirmationTexts(@NonNull String key) {
        switch (key) {
            case "BSH.Common.Setting.AllowBackendConnection":
                return new ConfirmationTexts(R.string.settings_modules_deactivate_allowbackendconnection_alert_title,
                        R.string.settings_modules_deactivate_allowbackendconnection_alert,
                        R.string.settings_modules_deactivate_reject_button,
                        R.string.settings_modules_deactivate_confirm_button);
            case "Refrigeration.Common.Setting.EnableCameras":
            case "Refrigeration.FridgeFreezer.Setting.EnableCameras":
                return new ConfirmationTexts(R.string.settings_fridgefreezer_switch_off_camera_alert_title,
                        R.string.settings_fridgefreezer_switch_off_camera_alert_message,
                        R.string.settings_fridgefreezer_switch_off_camera_alert_abort,
                        R.string.settings_fridgefreezer_switch_off_camera_alert_confirm);
            case "Refrigeration.Common.Setting.ContentReader.Enabled":
                return new ConfirmationTexts(R.string.settings_refrigeration_common_setting_contentreader_enabling_title,
                        R.string.settings_refrigeration_common_setting_contentreader_enabling_message,
                        R.string.settings_refrigeration_common_setting_contentreader_enabling_cancel,
                        R.string.settings_refrigeration_common_setting_contentreader_enabling_confirm);
            default:
                return null;
        }
    }

    /**
     * FALSE means switching off needs confirmation, TRUE means switching on needs it, and null
     * means no value is singled out.
     */
    private void initConfirmationValue(@NonNull String key) {
        switch (key) {
            case "BSH.Common.Setting.AllowBackendConnection":
            case "Refrigeration.Common.Setting.EnableCameras":
            case "Refrigeration.FridgeFreezer.Setting.EnableCameras":
                confirmationValue = Boolean.FALSE;
                break;
            case "Refrigeration.Common.Setting.ContentReader.Enabled":
            case "BSH.Common.Setting.Camera.001.Enabled":
                confirmationValue = Boolean.TRUE;
                break;
            default:
                confirmationValue = null;
                break;
        }
    }

    @Override
    public BaseProperty<Boolean> getValueProperty() {
        return valueProperty;
    }

    @Override
    protected boolean isConfirmationRequired() {
        return true;
    }

    /**
     * Sends the value and, like onConfirmed, wakes a connected appliance when the backend
     * connection is switched off. For that key the value must be non-null, because !value unboxes
     * it.
     */
    @Override
    protected void applyValue(Boolean value) {
        debounceValue(value);

        if (property.getKey().equals("BSH.Common.Setting.AllowBackendConnection") && !value && appliance.getHomePrilaBex().getConnected()) {
            // Trigger a wakeup of the appliance
            WakeupBroadcasterKt.wakeUp(BooleanPropertySettingViewModel.class, appliance.getHomePrilaBex().getMacAddress());
        }
    }

    /**
     * Resolved dialog strings for one key. The constructor takes title, message, reject label and
     * confirm label in that order.
     */
    private static class ConfirmationTexts {
        @NonNull final StringAppValue title;
        @NonNull final StringAppValue message;
        // index 0: reject button, index 1: confirm button
        @NonNull final StringAppValue[] buttonNames;

        private ConfirmationTexts(@StringRes int title,
                                  @StringRes int message,
                                  @StringRes int noButton,
                                  @StringRes int yesButton) {
            this.title = StringAppValueRes.of(title);
            this.message = StringAppValueRes.of(message);
            this.buttonNames = new StringAppValue[]{StringAppValueRes.of(noButton),
                    StringAppValueRes.of(yesButton)};
        }
    }
}
