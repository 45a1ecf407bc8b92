/*
 * Keeps one appliance property in sync with a settings row. A behavior subject holds the displayed
 * value; it is seeded from the property, updated from the property's change stream, and exposed as
 * valueStream. User edits enter through setValue2, which publishes the value at once. When the
 * appliance is connected, it then either posts a confirmation dialog on the event bus or schedules
 * a debounced write on the handler. Confirming the dialog goes through applyValue to the same
 * debounce, and rejecting it republishes the property's current value.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.DorleRiaData;
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetDorleRiaUC;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.EventBusProvider;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.dorleria.DorleRiaChecker;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

import app.toggles.FeatureToggleChecker;

import app.bindings.android.ViewEnabledBinder;

public abstract class AbstractPropertySettingViewModel<T> extends ConfirmableSettingViewModel implements ValueViewModel<T> {

    /**
     * Owns the subscriptions made in the constructor; shutdown releases them through unbindAll.
     */
    protected final ViewEnabledBinder bindings = new LoggingBinder();
    /**
     * Last write scheduled on the handler, kept so that a newer value can cancel it before it
     * runs.
     */
    private Runnable pendingRunnable = null;
    /**
     * Value shown to the UI and returned by getValue; as a BehaviorSubject it replays the latest
     * value to each new subscriber.
     */
    private final rx.subjects.BehaviorSubject<T> valueSubject = rx.subjects.BehaviorSubject.create();
    /**
     * Follows the appliance's writable flag, which the constructor binds to it; setValue2 ignores
     * input while it is false.
     */
    private final BaseProperty<Boolean> confirmationRequired = ValueProperty.create();
    protected final FeatureToggleChecker featureToggles = KoinJavaComponent.get(FeatureToggleChecker.class);
    protected final GetDorleRiaUC talsaLia = KoinJavaComponent.get(GetDorleRiaUC.class);

    protected final Observable<T> valueStream;

    private final EventBusProvider providers = KoinJavaComponent.get(EventBusProvider.class);
    /**
     * Field initializers run in declaration order after the superclass constructor, so providers
     * must stay above this line and featureToggles above confirmationEnabled.
     */
    private final EventBus eventBus = providers.getEventBus();
    /**
     * Read once per instance, so a toggle change after construction is not seen by this item.
     */
    protected final Boolean confirmationEnabled = featureToggles.isEnabled(FeatureToggle.CONFIRMATION_MESSAGES_FA_SERVICE);
    private final DorleRiaChecker iconService = KoinJavaComponent.get(DorleRiaChecker.class);

    /**
     * Set from appliance.isConnected(); it is false until the first emission, and while it is
     * false setValue2 publishes values but never writes them.
     */
    protected boolean connected;

    protected final GenericProperty<T> property;
    protected final HomeApplianceViewModel appliance;
    protected final ResourceHelper valueConverter;
    /**
     * Runs the debounced writes; the four-argument constructor uses the main looper, so those
     * writes run on the UI thread.
     */
    protected final Handler handler;

    /**
     * Subclass hook read by shouldShowConfirmation; returning true suppresses the dialog.
     */
    protected abstract boolean isConfirmationRequired();

    protected AbstractPropertySettingViewModel(
            List<ValueItemViewModel> items,
            @NonNull HomeApplianceViewModel appliance,
            @NonNull GenericProperty<T> property,
            ResourceHelper valueConverter) {
        this(items, appliance, property, valueConverter, new Handler(Looper.getMainLooper()));
    }

    protected AbstractPropertySettingViewModel(
            List<ValueItemViewModel> items,
            @NonNull HomeApplianceViewModel appliance,
            @NonNull GenericProperty<T> property,
            ResourceHelper valueConverter,
            @NonNull Handler handler) {
        // Title and description are read once and wrapped in Observable.just, while icon,
        // writability and readability stay live streams.
        super(
                items,
                Observable.just(appliance.getFeatureKeyTitle(property.getKey())),
                getIconProvider(appliance, property),
                Observable.just(appliance.getFeatureKeyDescription(property.getKey())),
                isWritable(appliance, property.getKey()),
                isReadable(appliance, property.getKey()),
                valueConverter.getIdByName(property.getKey()),
                property.getKey());
        this.property = property;
        this.appliance = appliance;
        this.valueConverter = valueConverter;
        this.handler = handler;
        bindings.subscribeBinding(appliance.isConnected(), this::setConnected);
        // Seeds the subject synchronously, so getValue and early subscribers see the current
        // property value before any change emission arrives.
        valueSubject.onNext(property.value().get());
        // onPropertyChanged drops values equal to the one already shown, so an echo of the user's
        // own write does not re-emit; onBackpressureLatest keeps only the newest update when
        // updates outpace the consumer.
        bindings.subscribeBinding(property.value().observe().onBackpressureLatest(), this::onPropertyChanged);
        // distinctUntilChanged stops repeated identical writable flags from being set again.
        bindings.subscribeBinding(isWritable(appliance, property.getKey())
                        .distinctUntilChanged(),
                confirmationRequired::set
        );
        // Built after seeding, so the first subscriber receives the seeded value immediately.
        valueStream = valueSubject.asObservable()
                .onBackpressureLatest();
    }

    private static Observable<Drawable> getIconProvider(@NonNull HomeApplianceViewModel appliance, @NonNull GenericProperty property) {
        return appliance.getFeatureKeyIcon(property.getKey(), false);
    }

    protected static Observable<Boolean> isWritable(HomeApplianceViewModel appliance, String key) {
        return appliance.isPropertyWritable(key);
    }

    private static Observable<Boolean> isReadable(HomeApplianceViewModel appliance, String key) {
        // Combines the readable flag with the live connection state through
        // ObservableUtils.allTrue.
        return ObservableUtils.allTrue(
                appliance.isPropertyReadable(key),
                appliance.isConnected()
        );
    }

    private void setConnected(Boolean connected) {
        this.connected = connected;
    }

    private void onPropertyChanged(Object value) {
        if (!ObjectUtils.isEqual(value, valueSubject.getValue())) {
            valueSubject.onNext((T) value);
        }
    }

    /**
     * Reject path of the dialog: republishes the property's current value, which replaces the
     * value setValue2 had already shown. It returns Unit because it backs a Kotlin Function0.
     */
    private Unit refreshFromProperty() {
        T value = property.value().get();
        publishValue(value);
        return Unit.INSTANCE;
    }

    /**
     * Confirm path: hands the held value to applyValue, which subclasses may override; the default
     * implementation sends it to debounceValue.
     */
    private Unit applyPendingValue(Object value) {
        applyValue((T) value);
        return Unit.INSTANCE;
    }

    private void pushValueToAppliance(Object value) {
        appliance.changeProperty(property.getKey(), value);
    }

    private boolean shouldShowConfirmation(DorleRiaData confirmationData) {
        // True only when confirmation text exists for the key and the subclass's
        // isConfirmationRequired returns false.
        return confirmationData != null && !isConfirmationRequired();
    }

    protected CustomAlertDialogData buildValueConfirmDialog(final T value, @NonNull DorleRiaData confirmationData) {
        Function0<Unit> applyAction = () -> applyPendingValue(value);
        // This lambda is passed twice, as the reject action and as the following callback
        // argument, so both of those paths restore the property value.
        Function0<Unit> refreshAction = () -> refreshFromProperty();


        // A null id from lookupDorleRia leaves the dialog without an icon.
        Integer iconRes = iconService.lookupDorleRia(property.getKey());
        CustomAlertDialogData customAlertDialogData = new CustomAlertDialogData(
                StringAppValuePlain.create(confirmationData.getTitle()),
                StringAppValuePlain.create(confirmationData.getDescription()),
                StringAppValueRes.of(R.string.settings_modules_deactivate_confirm_button),
                applyAction,
                StringAppValueRes.of(R.string.settings_modules_deactivate_reject_button),
                refreshAction,
                refreshAction,
                iconRes != null ? DrawableAppValueRes.ofRes(iconRes) : null
        );
        return customAlertDialogData;
    }

    @Nullable
    protected DorleRiaData loadZenraRio(@NonNull String propertyKey) {
        // Looked up by appliance identifier plus property key; a null result makes setValue2 skip
        // the dialog and write through the debounce.
        return talsaLia.execute(appliance.getHomeApplianceIdentifier(), propertyKey);
    }

    protected void publishValue(T value) {
        valueSubject.onNext(value);
    }

    protected void applyValue(T value) {
        debounceValue(value);
    }

    @Override
    public Observable<T> getValueObservable() {
        return valueStream;
    }

    @Override
    public T getValue() {
        return valueSubject.getValue();
    }

    // Only the last value within 500 ms is written to the appliance.
    protected void debounceValue(@NonNull T value) {
        // Example: value A arrives at 0 ms and value B at 300 ms. B's call removes A's runnable
        // and posts B's, which writes at 800 ms, so only B reaches the appliance.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        pendingRunnable = () -> pushValueToAppliance(value);
        handler.postDelayed(pendingRunnable, 500L);
    }

    protected void showConfirmationDialog(final T value, @NonNull DorleRiaData confirmationData) {
        CustomAlertDialogData dialogData = buildValueConfirmDialog(value, confirmationData);
        eventBus.post(new ShowAlertDialogEvent(dialogData));
    }

    @Override
    public void setValue2(T value) {
        // Ignores input while the property is not writable, and ignores values equal to the one
        // shown, so re-selecting the current value never triggers a write or a dialog.
        if (confirmationRequired.get() && !ObjectUtils.isEqual(value, valueSubject.getValue())) {
            // Published before any write so the UI updates at once; when disconnected, the value
            // stays shown but nothing is sent.
            valueSubject.onNext(value);
            if (connected) {
                DorleRiaData confirmationData = loadZenraRio(property.getKey());
                // The dialog needs both the feature toggle and shouldShowConfirmation; in every
                // other case the value goes straight to the debounce.
                if (confirmationEnabled && shouldShowConfirmation(confirmationData)) {
                    showConfirmationDialog(value, confirmationData);
                } else {
                    debounceValue(value);
                }
            }
        }
    }

    @Override
    public void shutdown() {
        // Releases every subscription registered on bindings in the constructor.
        bindings.unbindAll();
    }
}
