/*
 * Base view model that mirrors one appliance property for an editor control and writes user edits
 * back. valueSubject holds the local value, displaySubject the value taken from the model, and
 * changeSubject the user's edits. The constructor picks an initial value from the property or its
 * default, then follows the property's stream; setValue records an edit and, in synchronous mode,
 * pushes it to the appliance after a 500 ms debounce on the main thread. Access and availability
 * give writable and available, keywords refresh on each service event, and shutdown releases the
 * subscriptions.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bindings.Binder;
import view.binding.ButtonBinder;
import reactive.bindings.event.EventArgs;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.ObjectUtils.isEqual;
import static com.telvivel.welvirix.app.util.Observables.all;
import static com.telvivel.welvirix.app.util.Observables.not;

public abstract class PropertyViewModel<T> implements ProgramViewModel {
    protected final Binder binder = new ButtonBinder();
    protected final ObservableCache observableCache = new ObservableCache();
    protected final HomeApplianceViewModel features;
    protected final Observable<Boolean> available;
    final public ReadOnlyValue<Boolean> writable;
    /**
     * Extra UI switch, true by default; isUiEnabled also requires write access.
     */
    final public ObservableValue<Boolean> uiEnabled = BaseObservable.create(true);
    protected final GenericProperty<T> property;
    protected final GenericValueDescription<T> valueDescription;
    protected boolean liveUpdate = false;
    /**
     * Carries user edits from setValue only; it starts with null so subscribers get an initial
     * emission.
     */
    protected final BehaviorSubject<T> changeSubject = BehaviorSubject.create();
    /**
     * Set at construction and from model changes; setValue does not update it, so the UI can show
     * the appliance value apart from a pending edit.
     */
    protected final BehaviorSubject<T> displaySubject = BehaviorSubject.create();
    protected ResourceHelper resources;
    protected TrackingManager appliance;
    private final Observable<T> valueObservable;
    private final BehaviorSubject<T> valueSubject = BehaviorSubject.create();
    private final ObservableValue<List<String>> keywords = BaseObservable.create(listOf());
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable so scheduleSync can cancel an earlier pending post before adding a new
     * one.
     */
    private final Runnable syncRunnable = () -> pushValueToAppliance();
    private final ObservableValue<Boolean> writableSubject = BaseObservable.create();

    private PropertyViewModel(final ResourceHelper resources,
                             final TrackingManager appliance,
                             final HomeApplianceViewModel features,
                             final GenericProperty<T> property,
                             final GenericValueDescription<T> valueDescription,
                             final ReadOnlyValue<Access> accessValue,
                             final ReadOnlyValue<Boolean> availableValue,
                             final boolean initialLiveUpdate) {
        this.liveUpdate = initialLiveUpdate;
        this.resources = resources;
        this.appliance = appliance;
        this.features = features;
        this.property = property;
        this.valueDescription = valueDescription;
        this.writable = writableSubject;

        // Writable only for WRITE or READWRITE access; READ access clears it.
        binder.bind(accessValue.observe(),
            access -> writableSubject.set(access == Access.WRITE || access == Access.READWRITE));

        this.available = Observable.combineLatest(
            accessValue.observe(),
            availableValue.observe(),
            (access, available) -> {
                // Needs the availability flag plus readable access (READ or READWRITE); WRITE-only
                // access reports unavailable.
                return (available && (access == Access.READ || access == Access.READWRITE));
            });

        binder.bind(fetchKeywords(), KeywordsSetter.create(keywords));

        // Blocks until the monitoring stream emits; relies on liveUpdate and features being
        // assigned above.
        final boolean monitoring = isMonitoringActive().toBlocking().first();
        T initialValue = valueDescription != null ? valueDescription.defaultValue().get() : null;
        final T propertyValue = property.value().get();
        // Example with default 5 and property 7: with monitoring the property wins (7) unless it
        // is null, then 5 stays; without monitoring the default wins (5) unless it is null, then 7
        // is used.
        if (monitoring ? (propertyValue != null) : (initialValue == null)) {
            initialValue = propertyValue;
        }
        valueSubject.onNext(initialValue);
        displaySubject.onNext(initialValue);
        changeSubject.onNext(null);

        // Model change via valueChange subscription
        binder.bind(property.value().observe()
            .skip(monitoring ? 0 : 1),
            newValue -> {
                // Nulls and values equal to the local value are ignored; accepted model values
                // update value and display but not changeSubject, so they do not look like user
                // edits.
                if (!isEqual(newValue, getCurrentValue())
                    && newValue != null) {
                    valueSubject.onNext(newValue);
                    displaySubject.onNext(newValue);
                }
            });

        valueObservable = valueSubject.asObservable();
    }

    public PropertyViewModel(final ResourceHelper resources,
                             final TrackingManager appliance,
                             final HomeApplianceViewModel features,
                             final GenericProperty<T> property) {
        this(resources, appliance, features, property, property.getValueDescription(), property.access(), property.available(), true);
    }

    public PropertyViewModel(final ResourceHelper resources,
                             final TrackingManager appliance,
                             final HomeApplianceViewModel features,
                             final OptionDescription<T> option) {
        this(resources,
            appliance,
            features,
            option.getReferencedProperty(),
            option.getValueDescription(),
            option.access(),
            option.available(),
            option.getLiveUpdate());
    }

    @NonNull
    @Override
    public String getPropertyKey() {
        return property.getKey();
    }

    @Nullable
    public T getCurrentValue() {
        return valueSubject.getValue();
    }

    public Observable<T> getTime() {
        return valueObservable;
    }

    /**
     * An equal value is ignored. Otherwise the edit is recorded, and it is scheduled for sending
     * only when the appliance works synchronously and either live update or monitoring is on.
     */
    public void setValue(T value) {
        if (!isEqual(value, getCurrentValue())) {
            valueSubject.onNext(value);
            changeSubject.onNext(value);
            if (features.isSynchronous()) {
                if (liveUpdate || features.isMonitoring().get()) {
                    scheduleSync();
                }
            }
        }
    }

    public void updateIfIdle() {
        T value = property.value().get();
        // Adopts the appliance value only while monitoring is off, unlike updateFromProperty;
        // neither method touches the display or change subjects.
        if (!features.isMonitoring().get()
            && value != null
            && !isEqual(value, getCurrentValue())) {
            valueSubject.onNext(value);
        }
    }

    public void updateFromProperty() {
        T value = property.value().get();
        if (value != null
            && !isEqual(value, getCurrentValue())) {
            valueSubject.onNext(value);
        }
    }

    public Observable<T> observeChanges() {
        return changeSubject.asObservable();
    }

    public Observable<T> getDisplayObservable() {
        return displaySubject.asObservable();
    }

    public Observable<Boolean> isDirty() {
        return Observable.combineLatest(
            valueSubject.asObservable(),
            property.value().observe(),
            (value, p) -> {
                // Reads the property's current value rather than the emitted one; a null on either
                // side counts as clean, otherwise equals decides.
                T propertyValue = property.value().get();
                if (value != null && propertyValue != null) {
                    return !value.equals(propertyValue);
                } else {
                    return false;
                }
            });
    }

    protected Observable<Boolean> isMonitoringActive() {
        // Live-update or synchronous view models count as monitoring at once; otherwise monitoring
        // must be on and the program must not be dirty.
        if (liveUpdate || features.isSynchronous()) {
            return Observable.just(true);
        } else {
            return all(
                features.isMonitoring().observe(),
                not(features.isProgramDirty()));
        }
    }

    @Override
    public String getIdentifier() {
        return getPropertyKey();
    }

    @Override
    public int getLayoutIdentifier() {
        // The layout id is resolved from the property key as a resource name.
        return resources.getIdByName(getPropertyKey());
    }

    @Override
    public String getTitle() {
        return features.getFeatureKeyTitle(getPropertyKey());
    }

    @Override
    public Observable<Boolean> isAvailable() {
        return available.onBackpressureBuffer();
    }

    @Override
    public Observable<Boolean> isUiEnabled() {
        return all(writable.observe(), uiEnabled.observe());
    }

    @Override
    public boolean showEnergyForecast() {
        return features.hasEnergyForecast();
    }

    @Override
    public Observable<Double> getWaterForecast() {
        return features.getWaterForecast();
    }

    @Override
    public Observable<Double> getEnergyForecast() {
        return features.getEnergyForecast();
    }

    @Override
    public String getWaterForecastText() {
        return features.getWaterForecastText();
    }

    @Override
    public String getEnergyForecastText() {
        return features.getEnergyForecastText();
    }

    @Override
    public String getDescription() {
        return features.getFeatureKeyDescription(getPropertyKey());
    }

    @Override
    public Observable<Drawable> getIcon() {
        return features.getFeatureKeyIcon(getPropertyKey());
    }

    @NonNull
    @Override
    public ReadOnlyValue<List<String>> zenraRioKeywords() {
        return keywords;
    }

    @Override
    public void shutdown() {
        binder.unsubscribeAll();
    }

    private void scheduleSync() {
        // Debounce: each call cancels the pending push and restarts a 500 ms delay on the main
        // looper, so several edits within that window send only the last value.
        handler.removeCallbacks(syncRunnable);
        handler.postDelayed(syncRunnable, 500);
    }

    private void pushValueToAppliance() {
        final String key = getPropertyKey();
        // Read when the runnable runs, not when scheduled, so the newest local value is sent.
        final T value = valueSubject.getValue();
        features.changePropertyAndTrack(key, value);
    }

    private Observable<List<String>> fetchKeywords() {
        // startWith loads the keywords once at once, then again on every service event; each list
        // replaces the previous one through KeywordsSetter.
        return ServiceApi.fifthSubject.toObservable()
            .startWith(EventArgs.create(this, null))
            .map(eventArgs -> this.features.getFeatureKeyKeywords(getPropertyKey()));
    }
}
