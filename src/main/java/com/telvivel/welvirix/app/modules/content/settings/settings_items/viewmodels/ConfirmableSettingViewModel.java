/*
 * Builds a settings row whose checked, visible, highlighted, editable, secondary and available
 * states all come from one boolean stream, and whose action runs an appliance command.
 * createAction wraps handleCommand in an ObservableStateSource. handleCommand either executes the
 * command at once or posts a ShowAlertDialogEvent carrying a confirm/reject dialog. With the
 * confirmation toggle on, the dialog text comes from the GetDorleRiaUC use case, falling back to
 * the feature key's title and description; with it off, createDefaultDialog picks per-command
 * string resources. Confirming executes the command through the appliance view model, and
 * rejecting does nothing.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.DorleRiaData;
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetDorleRiaUC;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;
import com.telvivel.welvirix.shared.utilities.extensions.ObservableExtensionsKt2Kt;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import rx.Observable;

import app.toggles.FeatureToggleChecker;

public class ConfirmableSettingViewModel extends BasicSettingItem implements SettingDetailViewModel {
    /**
     * May be null; getDescription substitutes a fallback stream in that case.
     */
    private final Observable<? extends CharSequence> description;
    /**
     * Holds the visible constructor argument; isEnabled, and every observe state method except
     * observeIcon, derives from it.
     */
    private final Observable<Boolean> enabledState;
    /**
     * Returned as-is by getViewType.
     */
    private final int descriptionStyle;

    public ConfirmableSettingViewModel(
            List<ValueItemViewModel> items,
            Observable<String> title,
            Observable<Drawable> icon,
            Observable<? extends CharSequence> description,
            Observable<Boolean> visible,
            Observable<Boolean> enabled,
            int descriptionStyle,
            String key) {
        super(items, title, icon, enabled, visible, key);
        this.description = description;
        this.enabledState = visible;
        this.descriptionStyle = descriptionStyle;
    }

    /**
     * Checks the toggle on every call, so the dialog style follows the toggle's state at the
     * moment the command is triggered.
     */
    private CustomAlertDialogData createConfirmationDialog(FeatureToggleChecker features, CommandDescription<?> commandDescription, HomeApplianceViewModel appliance) {
        if (features.isEnabled(FeatureToggle.CONFIRMATION_MESSAGES_FA_SERVICE)) {
            // Resolved through Koin at call time and keyed by appliance identifier and command
            // key; null means no stored text exists for this command.
            DorleRiaData confirmationData = KoinJavaComponent.<GetDorleRiaUC>get(GetDorleRiaUC.class).execute(appliance.getHomeApplianceIdentifier(), commandDescription.getKey());
            String titleText;
            String messageText;
            if (confirmationData != null) {
                titleText = confirmationData.getTitle();
                messageText = confirmationData.getDescription();
            } else {
                // Fallback when no stored text exists; either of these values may still be null.
                titleText = appliance.getFeatureKeyTitle(commandDescription.getKey());
                messageText = appliance.getFeatureKeyDescription(commandDescription.getKey());
            }
            // Null texts stay null rather than becoming empty strings, so the dialog data may
            // receive a null title or message.
            StringAppValue titleValue = titleText != null ? StringAppValuePlain.create(titleText) : null;
            StringAppValue messageValue = messageText != null ? StringAppValuePlain.create(messageText) : null;
            return new CustomAlertDialogData(
                    titleValue,
                    messageValue,
                    StringAppValueRes.of(R.string.settings_modules_deactivate_confirm_button),
                    () -> confirmAndExecute(appliance, commandDescription),
                    StringAppValueRes.of(R.string.settings_modules_deactivate_reject_button),
                    () -> doNothingOnReject()
            );
        } else {
            // With the toggle off, the text comes from the resource-based switch tables below.
            return createDefaultDialog(commandDescription, appliance);
        }
    }

    private CustomAlertDialogData createDefaultDialog(CommandDescription<?> commandDescription, HomeApplianceViewModel appliance) {
        return new CustomAlertDialogData(
                getAlertTitle(appliance, commandDescription),
                getAlertText(appliance, commandDescription),
                StringAppValueRes.of(R.string.settings_modules_deactivate_confirm_button),
                () -> executeAfterConfirm(appliance, commandDescription),
                StringAppValueRes.of(R.string.settings_modules_deactivate_reject_button),
                () -> doNothingOnCancel()
        );
    }

    @Nullable
    private StringAppValue getAlertText(HomeApplianceViewModel appliance, CommandDescription<?> commandDescription) {
        // Eleven command keys map to dedicated resource texts. Any other key uses the feature
        // description, or null if there is none. A null key would make this string switch throw
        // NullPointerException.
        switch (commandDescription.getKey()) {
            case "BSH.Common.Command.DeactivateRemoteControl":
                return StringAppValueRes.of(R.string.settings_modules_deactivate_remotecontrol_alert_text);
            case "BSH.Common.Command.DeactivateRemoteControlStart":
                return StringAppValueRes.of(R.string.settings_modules_deactivate_remotestart_alert_text);
            case "BSH.Common.Command.DeactivateWiFi":
                return StringAppValueRes.of(R.string.settings_modules_deactivate_wifi_alert_text);
            case "Cooking.Common.Command.Hood.CarbonFilterReset":
                return StringAppValueRes.of(R.string.settings_modules_carbonfilter_reset_alert_text);
            case "Cooking.Common.Command.Hood.GreaseFilterReset":
                return StringAppValueRes.of(R.string.settings_modules_greasefilter_reset_alert_text);

            case "Cooking.Common.Command.Hood.RegenerativeCarbonFilterReset":
                return StringAppValueRes.of(R.string.settings_modules_regenerativecarbonfilter_reset_alert_text);
            case "ConsumerProducts.CoffeeMaker.Command.DeleteAllProfiles":
                return StringAppValueRes.of(R.string.settings_modules_deleteallprofiles_alert_text);
            case "BSH.Common.Command.ApplyFactoryReset":
                return StringAppValueRes.of(R.string.settings_modules_applyfactoryreset_alert_text);
            case "BSH.Common.Command.DepairCustomerEnergyManager":
                return StringAppValueRes.of(R.string.settings_modules_depairenergymanager_alert_text);
            case "BSH.Common.Command.ApplyNetworkReset":
                return StringAppValueRes.of(R.string.settings_modules_applynetworkreset_alert_text);
            case "Refrigeration.Common.Command.Dispenser.WaterFilterReset":
                return StringAppValueRes.of(R.string.settings_modules_refrigeration_fridgefreezer_waterfilter_reset_alert_text);
            default:
                String description = appliance.getFeatureKeyDescription(commandDescription.getKey());
                return description != null ? StringAppValuePlain.create(description) : null;
        }
    }

    @Nullable
    private StringAppValue getAlertTitle(HomeApplianceViewModel appliance, CommandDescription<?> commandDescription) {
        // Mirrors getAlertText with title resources for the same eleven keys. For example, an
        // unlisted key returns the appliance's feature title as plain text, or null.
        switch (commandDescription.getKey()) {
            case "BSH.Common.Command.DeactivateRemoteControl":
                return StringAppValueRes.of(R.string.settings_modules_deactivate_remotecontrol_alert_title);
            case "BSH.Common.Command.DeactivateRemoteControlStart":
                return StringAppValueRes.of(R.string.settings_modules_deactivate_remotestart_alert_title);
            case "BSH.Common.Command.DeactivateWiFi":
                return StringAppValueRes.of(R.string.settings_modules_deactivate_wifi_alert_title);
            case "Cooking.Common.Command.Hood.CarbonFilterReset":
                return StringAppValueRes.of(R.string.settings_modules_carbonfilter_reset_alert_title);
            case "Cooking.Common.Command.Hood.GreaseFilterReset":
                return StringAppValueRes.of(R.string.settings_modules_greasefilter_reset_alert_title);

            case "Cooking.Common.Command.Hood.RegenerativeCarbonFilterReset":
                return StringAppValueRes.of(R.string.settings_modules_regenerativecarbonfilter_reset_alert_title);
            case "ConsumerProducts.CoffeeMaker.Command.DeleteAllProfiles":
                return StringAppValueRes.of(R.string.settings_modules_deleteallprofiles_alert_title);
            case "BSH.Common.Command.ApplyFactoryReset":
                return StringAppValueRes.of(R.string.settings_modules_applyfactoryreset_alert_title);
            case "BSH.Common.Command.DepairCustomerEnergyManager":
                return StringAppValueRes.of(R.string.settings_modules_depairenergymanager_alert_title);
            case "BSH.Common.Command.ApplyNetworkReset":
                return StringAppValueRes.of(R.string.settings_modules_applynetworkreset_alert_title);
            case "Refrigeration.Common.Command.Dispenser.WaterFilterReset":
                return StringAppValueRes.of(R.string.settings_modules_refrigeration_fridgefreezer_waterfilter_reset_alert_title);
            default:
                String title = appliance.getFeatureKeyTitle(commandDescription.getKey());
                return title != null ? StringAppValuePlain.create(title) : null;
        }
    }

    /**
     * Same effect as executeAfterConfirm; both return Unit so they can serve as Kotlin Function0
     * callbacks.
     */
    private static Unit confirmAndExecute(HomeApplianceViewModel appliance, CommandDescription commandDescription) {
        appliance.executeCommandDescription(commandDescription.getKey(), true);
        return Unit.INSTANCE;
    }

    /**
     * Reject callback with no side effects.
     */
    private static Unit doNothingOnReject() {
        return Unit.INSTANCE;
    }

    // Sensor pairing runs directly; every other command is confirmed through an alert dialog first.
    private Observable handleCommand(CommandDescription commandDescription, HomeApplianceViewModel appliance, FeatureToggleChecker features, EventBus eventBus) {
        // Sets the inherited changed flag before either branch, so it stays set even if the user
        // later rejects the dialog.
        changed = true;
        if ("Cooking.Hob.Command.StartCookingSensorPairing".equals(commandDescription.getKey())) {
            appliance.executeCommandDescription(commandDescription.getKey(), true);
        } else {
            CustomAlertDialogData alertDialogData = createConfirmationDialog(features, commandDescription, appliance);
            eventBus.post(new ShowAlertDialogEvent(alertDialogData));
        }
        // Completes without emitting, so the command's outcome is not reported through this
        // stream.
        return Observable.empty();
    }

    private static Unit executeAfterConfirm(HomeApplianceViewModel appliance, CommandDescription commandDescription) {
        appliance.executeCommandDescription(commandDescription.getKey(), true);
        return Unit.INSTANCE;
    }

    /**
     * Cancel callback for the default dialog; it has no side effects.
     */
    private static Unit doNothingOnCancel() {
        return Unit.INSTANCE;
    }

    @Override
    public Observable<Boolean> observeChecked() {
        // Checked state is the same stream as isEnabled.
        return isEnabled();
    }

    @NonNull
    protected PresenceStateSource createAction(
            EventBus eventBus,
            @NonNull FeatureToggleChecker features,
            CommandDescription<?> commandDescription,
            HomeApplianceViewModel appliance,
            Observable<Boolean> enabledState) {
        // The enabled stream here is the caller-supplied argument, independent of this item's own
        // visible-derived state.
        return new ObservableStateSource(
                () -> handleCommand(commandDescription, appliance, features, eventBus),
                enabledState
        );
    }

    @Override
    public int getTitleResId() {
        // Returns a text style, not a string resource.
        return R.style.font_caption1;
    }

    @Override
    public int getSubtitleResId() {
        // Also a style resource rather than a string id.
        return R.style.font_status;
    }

    @Override
    public Observable<Integer> observeIcon() {
        // Emits a theme attribute id once, not a drawable id.
        return Observable.just(R.attr.onBackgroundColor2);
    }

    @Override
    @NonNull
    public Observable<CharSequence> getDescription() {
        // The cast map only widens the element type to CharSequence.
        return description != null ? description.map(CharSequence.class::cast) : ObservableExtensionsKt2Kt.toObservable(null);
    }

    @Override
    public Observable<Boolean> isEnabled() {
        // Comparing with TRUE maps null emissions to false, so a missing flag reads as disabled.
        return enabledState.map(Boolean.TRUE::equals);
    }

    @Override
    public Observable<Boolean> observeVisible() {
        // Visibility, highlight, edit, secondary and availability all return this same derived
        // stream.
        return isEnabled();
    }

    @Override
    public Observable<Boolean> observeHighlighted() {
        return isEnabled();
    }

    @Override
    public int getIconResId() {
        // Theme attribute, not a drawable id.
        return R.attr.onBackgroundColor1;
    }

    @Override
    public int getViewType() {
        // The constructor's descriptionStyle doubles as the view type.
        return descriptionStyle;
    }

    @Override
    public Observable<Boolean> observeEditable() {
        return isEnabled();
    }

    @Override
    public Observable<Boolean> observeSecondary() {
        return isEnabled();
    }

    @Override
    public Observable<Boolean> observeAvailable() {
        return isEnabled();
    }
}
