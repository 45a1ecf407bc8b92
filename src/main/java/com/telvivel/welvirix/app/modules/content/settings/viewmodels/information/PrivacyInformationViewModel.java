/*
 * Builds the privacy settings section: a header plus three toggles for app analytics, customer
 * journey tracking and presentation mode. The two tracking toggles wrap services in anonymous
 * BaseProperty adapters, where set writes through one object and get and observe read through
 * another. The presentation mode toggle is a local property bound to the stored setting in the
 * developer settings. A user change opens a PIN dialog, and the stored flag changes only when a
 * PIN is entered, or confirmed when turning the mode off. Otherwise the toggle is reset to the
 * stored state. The binding and subscription are held in settingsStore and released in shutdown.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.information;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.EditTextAlertDialogData;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.analytics.usecase.UpdateAnalyticsPermissionUC;
import com.telvivel.welvirix.shared.analytics.usecase.AnalyticsPermissionStatusUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;
import com.telvivel.welvirix.shared.utilities.extensions.FlowExtensionKt;

import app.tracking2.TrackingEnabler;
import app.tracking2.TrackingState;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.bindings.android.ViewEnabledBinder;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class PrivacyInformationViewModel implements ContentSettingsViewModel {
    /**
     * Holds the binding between the stored presentation-mode property and the local toggle, plus
     * the subscription to toggle changes.
     */
    private final ViewEnabledBinder settingsStore;
    /**
     * Local toggle value, starting at false; while a PIN dialog is open it differs from the stored
     * state.
     */
    private final BaseProperty<Boolean> presentationModeSetting;
    private final ResourceHelper resources;
    private final EventBus eventBus;
    private final List<ValueItemViewModel> widgets;
    @NonNull
    private final DeveloperSettings privacyStore;
    private final UpdateAnalyticsPermissionUC analyticsUseCase;
    private final TrackingEnabler appAnalyticsSetting;
    private final AnalyticsPermissionStatusUC customerJourneyUseCase;
    private final TrackingState customerJourneyTracking;

    public PrivacyInformationViewModel(final ResourceHelper resources,
                                       final EventBus eventBus,
                                       final List<ValueItemViewModel> widgets,
                                       @NonNull final DeveloperSettings privacyStore,
                                       final UpdateAnalyticsPermissionUC analyticsUseCase,
                                       final TrackingEnabler appAnalyticsSetting,
                                       final AnalyticsPermissionStatusUC customerJourneyUseCase,
                                       final TrackingState customerJourneyTracking
    ) {

        this.settingsStore = new LoggingBinder();
        this.presentationModeSetting = new ValueProperty<>(false);
        this.resources = resources;
        this.eventBus = eventBus;
        this.widgets = widgets;
        this.privacyStore = privacyStore;
        this.analyticsUseCase = analyticsUseCase;
        this.appAnalyticsSetting = appAnalyticsSetting;
        this.customerJourneyUseCase = customerJourneyUseCase;
        this.customerJourneyTracking = customerJourneyTracking;
    }

    private SettingItem2 buildAppAnalyticsItem() {
        // Writes go to analyticsUseCase, while the current value and the stream come from
        // customerJourneyUseCase, whose Flow is converted to an Rx Observable.
        final BaseProperty<Boolean> analyticsProperty =
                new BaseProperty<Boolean>() {
                    @Override
                    public void set(Boolean value) {
                        analyticsUseCase.updatePermission(value);
                    }

                    @Override
                    public Observable<Boolean> observe() {
                        return FlowExtensionKt.asObservable(customerJourneyUseCase.observeEnabled());
                    }

                    @Override
                    public Boolean get() {
                        return customerJourneyUseCase.isEnabled();
                    }
                };
        return new ToggleItemViewModel(
                widgets,
                stringObservable(R.string.settings_information_dataprivacy_app_analytics_title),
                Observable.empty(),
                stringObservable(R.string.settings_information_dataprivacy_app_analytics_description),
                Observable.just(true),
                Observable.just(true),
                analyticsProperty,
                R.id.setting_privacy_and_usage_data_allow_app_analytics
        );
    }

    private Observable<String> stringObservable(@StringRes final int resId) {
        return Observable.just(resources.getString(resId));
    }

    private SettingItem2 buildPrivacyGroupItem(final Observable<Boolean> visible) {
        return new HeaderItemViewModel(
                widgets,
                stringObservable(R.string.settings_app_settings_privacygroup_label),
                Observable.empty(),
                visible);
    }

    private SettingItem2 buildPresentationModeItem() {
        // The binding ties the toggle to the stored property. The subscription then sees every
        // toggle value, and onPresentationModeToggled ignores values equal to the stored state, so
        // values that match the stored flag open no dialog.
        settingsStore.bindProperty(privacyStore.getPresentationModeProperty(), presentationModeSetting);
        settingsStore.subscribeBinding(presentationModeSetting.observe(), this::onPresentationModeToggled);

        return new ToggleItemViewModel(
                widgets,
                stringObservable(R.string.settings_presentationmode_title),
                Observable.empty(),
                stringObservable(R.string.settings_presentationmode_description),
                Observable.just(true),
                Observable.just(true),
                presentationModeSetting,
                R.id.setting_privacy_and_usage_data_turn_on_presentation_mode
        );
    }

    private SettingItem2 buildCustomerJourneyItem() {
        // Writes go to appAnalyticsSetting, while reads come from customerJourneyTracking.
        final BaseProperty<Boolean> customerJourneyProperty =
                new BaseProperty<Boolean>() {
                    @Override
                    public void set(Boolean value) {
                        appAnalyticsSetting.setTrackingEnabled(value);
                    }

                    @Override
                    public Observable<Boolean> observe() {
                        return customerJourneyTracking.observeTracking();
                    }

                    @Override
                    public Boolean get() {
                        return customerJourneyTracking.isTrackingEnabled();
                    }
                };
        return new ToggleItemViewModel(
                widgets,
                stringObservable(R.string.settings_information_dataprivacy_app_customerjourney_tracking_title_android),
                Observable.empty(),
                stringObservable(R.string.settings_information_dataprivacy_app_customerjourney_tracking_description_android),
                Observable.just(true),
                Observable.just(true),
                customerJourneyProperty,
                R.id.setting_privacy_and_usage_data_allow_app_tracking
        );
    }

    /**
     * For example, with stored false and the toggle set to true the values differ and the stored
     * value is not TRUE, so the enable dialog opens. With stored true and the toggle set to false,
     * the disable dialog opens. A null stored value counts as off.
     */
    private void onPresentationModeToggled(final Boolean on) {
        if (!ObjectUtils.isEqual(on, privacyStore.getPresentationModeProperty().get())) {
            if (Boolean.TRUE.equals(privacyStore.getPresentationModeProperty().get())) {
                showDisablePinDialog();
            } else {
                showEnablePinDialog();
            }
        }
    }

    // Resets the toggle to the stored presentation mode state
    private Unit syncPresentationMode() {
        // The reset value equals the stored state, so the resulting emission opens no further
        // dialog.
        presentationModeSetting.set(privacyStore.getPresentationModeProperty().get());
        return Unit.INSTANCE;
    }

    private Unit onPinConfirmed(String pin) {
        // TextUtils.equals also treats two nulls as equal. On a mismatch the toggle snaps back to
        // the stored on state.
        if (android.text.TextUtils.equals(pin, privacyStore.getPresentationModePin())) {
            privacyStore.getPresentationModeProperty().set(false);
        } else {
            cancelAction().invoke();
        }
        return Unit.INSTANCE;
    }

    private Unit onPinEntered(String pin) {
        // The entered text becomes the new PIN before the flag is set; this method does not check
        // it.
        privacyStore.setPresentationModePin(pin);
        privacyStore.getPresentationModeProperty().set(true);
        return Unit.INSTANCE;
    }

    private Function0<Unit> cancelAction() {
        // Returns a new reference on each call; it is passed as both of the last two dialog
        // callbacks, so every path except a successful PIN resets the toggle.
        return this::syncPresentationMode;
    }

    private void showDisablePinDialog() {
        final EditTextAlertDialogData dialog = new EditTextAlertDialogData(
                StringAppValueRes.of(R.string.presentation_mode_pin_title),
                StringAppValueRes.of(R.string.settings_presentationmodedisablealert_message),
                0,
                StringAppValueRes.of(R.string.presentation_mode_confirm_pin_label),
                1,
                null, null,
                StringAppValueRes.of(R.string.settings_appliances_confirmation_confirm_button),
                this::onPinConfirmed,
                StringAppValueRes.of(R.string.settings_appliances_confirmation_cancel_button),
                cancelAction(),
                cancelAction());
        // The dialog is shown by whatever handles ShowAlertDialogEvent; the toggle keeps the
        // user's value until a callback runs.
        eventBus.post(new ShowAlertDialogEvent(dialog));
    }

    private void showEnablePinDialog() {
        final EditTextAlertDialogData dialog = new EditTextAlertDialogData(
                StringAppValueRes.of(R.string.presentation_mode_pin_title),
                StringAppValueRes.of(R.string.settings_presentationmodeenablealert_message),
                0,
                StringAppValueRes.of(R.string.presentation_mode_enter_pin_label),
                1, null, null,
                StringAppValueRes.of(R.string.settings_appliances_confirmation_confirm_button),
                this::onPinEntered,
                StringAppValueRes.of(R.string.settings_appliances_confirmation_cancel_button),
                cancelAction(),
                cancelAction());
        eventBus.post(new ShowAlertDialogEvent(dialog));
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // The rows are built before the header so that its visibility can be derived from their
        // three isVisible streams. The list order is header, analytics, customer journey,
        // presentation mode.
        final SettingItem2 appAnalyticsItem = buildAppAnalyticsItem();
        final SettingItem2 customerJourneyItem = buildCustomerJourneyItem();
        final SettingItem2 presentationModeItem = buildPresentationModeItem();
        final SettingItem2 privacyGroupItem = buildPrivacyGroupItem(ObservableUtils.anyTrue(appAnalyticsItem.isVisible(),
                customerJourneyItem.isVisible(),
                presentationModeItem.isVisible()));
        return Observable.just(CollectionUtils.listOf(privacyGroupItem, appAnalyticsItem, customerJourneyItem, presentationModeItem));
    }

    @Override
    public void shutdown() {
        // Releases the presentation-mode binding and subscription.
        settingsStore.unbindAll();
    }
}
