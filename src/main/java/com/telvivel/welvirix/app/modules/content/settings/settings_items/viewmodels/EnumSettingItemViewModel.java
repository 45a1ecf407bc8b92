/*
 * Lets the user pick one value of an enum appliance property from an option dialog. Tapping the
 * command marks the item changed and posts a ShowControlDialogEvent carrying a list dialog of the
 * property's valid members, and picking a member calls onValueSelected. When confirmation is
 * enabled and DorleRiaData exists for the value or the property key, an alert dialog is posted and
 * the value is set only on confirm; otherwise it is set at once. In both cases the option dialog
 * is closed. The row is visible only when the base visibility holds and the enum has more than one
 * member.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dorleria.DorleRiaChecker;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.toggles.FeatureToggleChecker;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.OptionControlDialogViewModel;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.DorleRiaData;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import rx.Observable;

public class EnumSettingItemViewModel extends AbstractPropertySettingViewModel<String> implements SettingButtonItemViewModel {
    /**
     * Resolved from Koin when the instance is created; used only for the alert dialog icon.
     */
    private final DorleRiaChecker iconResolver = (DorleRiaChecker) KoinJavaComponent.get(DorleRiaChecker.class);
    protected final EventBus eventBus2;
    /**
     * Built once in the constructor, so every getCommand call returns the same instance.
     */
    private final PresenceStateSource command;
    private final FeatureToggleChecker featureRepository;
    private final OptionControlDialogViewModel<String> dialogViewModel;

    public EnumSettingItemViewModel(List<ValueItemViewModel> valueViewModels,
                                    HomeApplianceViewModel appliance,
                                    @NonNull GenericProperty<String> property,
                                    ResourceHelper appResources, EventBus eventBus2) {
        super(valueViewModels, appliance, property, appResources);
        this.eventBus2 = eventBus2;
        // Created before dialogViewModel is assigned; onCommandRequested reads that field only
        // when the command runs.
        command = createCommand();
        // Must be assigned before createDialogViewModel, which passes it to the dialog.
        featureRepository = (FeatureToggleChecker) KoinJavaComponent.get(FeatureToggleChecker.class);
        dialogViewModel = createDialogViewModel();
    }

    public EnumSettingItemViewModel(List<ValueItemViewModel> valueViewModels,
                                    HomeApplianceViewModel appliance,
                                    @NonNull GenericProperty<String> property,
                                    ResourceHelper appResources, EventBus eventBus2, Handler handler) {
        super(valueViewModels, appliance, property, appResources, handler);
        this.eventBus2 = eventBus2;
        command = createCommand();
        featureRepository = (FeatureToggleChecker) KoinJavaComponent.get(FeatureToggleChecker.class);
        dialogViewModel = createDialogViewModel();
    }

    /**
     * Used when no confirmation is shown: writes the value first, then closes the option dialog.
     */
    private void applyValueWithoutDialog(final String value) {
        setValue2(value);
        dismissDialog();
    }

    private EnumValueDescription<String> getEnumValueDescription() {
        // The property's value description must be an EnumValueDescription, or this cast throws
        // ClassCastException.
        return (EnumValueDescription<String>) property.getValueDescription();
    }

    private String formatValue(String value) {
        return valueConverter.getDescriptionFromDao(value, appliance.getHomePrilaBex());
    }

    private Observable<Drawable> getIconObservable(String value) {
        return valueConverter.loadIconObservable(value, appliance.getHomePrilaBex(), false);
    }

    private String getFormattedValue(@NonNull String value) {
        return valueConverter.getTitleFromDao(value, appliance.getHomePrilaBex());
    }

    /**
     * Kotlin Function0 callbacks must return Unit, hence the Unit result after setting the value.
     */
    private Unit setValueFromDialog(String value) {
        setValue2(value);
        return Unit.INSTANCE;
    }

    private static Unit unitResult() {
        return Unit.INSTANCE;
    }

    private Observable onCommandRequested() {
        changed = true;
        eventBus2.post(new ShowControlDialogEvent(dialogViewModel));
        // Completes at once without emitting; posting the dialog event is the whole effect.
        return Observable.empty();
    }

    private static Boolean isMultipleEnumVisible(Boolean isEditable, List<String> members) {
        // Example: editable with members [a, b] gives true; a single member or a null list gives
        // false.
        return isEditable && members != null && members.size() > 1;
    }

    @Nullable
    private DorleRiaData findZenraRio(@Nullable String newValue) {
        String key = property.getKey();
        DorleRiaData assetBySelectedKey = newValue == null ? null : loadZenraRio(newValue);
        return assetBySelectedKey != null ? assetBySelectedKey : loadZenraRio(key);
    }

    private CustomAlertDialogData createDeactivateDialog(@NonNull String newValue,
                                                         @NonNull DorleRiaData zenraRio) {
        // Confirming sets the value; rejecting does nothing, and the same no-op fills both
        // remaining callbacks.
        Function0<Unit> onConfirmClicked = () -> this.setValueFromDialog(newValue);
        Function0<Unit> onRejectClicked = () -> unitResult();
        // The icon is looked up by the new value; a null result leaves the dialog without an icon.
        Integer icon = iconResolver.lookupDorleRia(newValue);
        return new CustomAlertDialogData(StringAppValuePlain.create(zenraRio.getTitle()),
                StringAppValuePlain.create(zenraRio.getDescription()),
                StringAppValueRes.of(R.string.settings_modules_deactivate_confirm_button),
                onConfirmClicked,
                StringAppValueRes.of(R.string.settings_modules_deactivate_reject_button),
                onRejectClicked,
                onRejectClicked,
                icon == null ? null : DrawableAppValueRes.ofRes(icon.intValue()));
    }

    private void dismissDialog() {
        // dialogViewModel is null only while the constructor has not yet assigned it.
        if (dialogViewModel != null) {
            dialogViewModel.close();
        }
    }

    private void onValueSelected(@NonNull String newValue) {
        // confirmationEnabled comes from the base class; when it is off, the value is applied with
        // no alert.
        if (confirmationEnabled) {
            DorleRiaData zenraRio = findZenraRio(newValue);
            if (zenraRio != null) {
                showDeactivateDialog(newValue, zenraRio);
            } else {
                applyValueWithoutDialog(newValue);
            }
        } else {
            applyValueWithoutDialog(newValue);
        }

    }

    private void showDeactivateDialog(@NonNull String newValue,
                                      @NonNull DorleRiaData zenraRio) {
        CustomAlertDialogData dialog = createDeactivateDialog(newValue, zenraRio);
        eventBus2.post(new ShowAlertDialogEvent(dialog));
        // The option dialog closes now, but the value waits for the alert's confirm button.
        dismissDialog();
    }

    @NonNull
    private OptionControlDialogViewModel<String> createDialogViewModel() {
        // The dialog title and description are computed once from the property key and do not
        // update.
        Observable<String> titleObservable = Observable.just(getFormattedValue(property.getKey()));
        Observable<String> descriptionObservable = Observable.just(formatValue(property.getKey()));
        // Rows list validMembers with a title, description and icon for each value; the current
        // value stream is passed along, and each pick goes to onValueSelected.
        return new ListControlDialogViewModel2<>(valueConverter,
                eventBus2,
                featureRepository,
                titleObservable,
                descriptionObservable,
                getEnumValueDescription().validMembers(),
                value -> getFormattedValue(value),
                value -> formatValue(value),
                value -> getIconObservable(value), getValueObservable(),
                newValue -> onValueSelected(newValue),
                null, true);
    }

    @Override
    public PresenceStateSource getCommand() {
        return command;
    }

    @Override
    public Observable<String> getTitle3() {
        // Unlike the dialog title, this follows the current value as it changes.
        return getValueObservable().map(appliance::getFeatureKeyTitle);
    }

    @Override
    protected boolean isConfirmationRequired() {
        return true;
    }

    @Override
    public Observable<Boolean> isVisible() {
        // Re-evaluates whenever the base visibility or the member list emits.
        return Observable.combineLatest(
                super.isVisible(),
                getEnumValueDescription().members().observe(),
                (isEditable, members) -> isMultipleEnumVisible(isEditable, members));
    }

    @Override
    public ButtonType getButtonType() {
        return ButtonType.ENUM;
    }

    @NonNull
    protected ObservableStateSource createCommand() {
        // The action runs onCommandRequested and takes its enabled state from isEnabled().
        return new ObservableStateSource(this::onCommandRequested, isEnabled());
    }
}
