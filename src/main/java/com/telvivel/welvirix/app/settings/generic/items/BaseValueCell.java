/*
 * Base class for setting cells that show and edit one appliance property of type T. The
 * constructor wraps the property in the public value observable. While the appliance is connected,
 * that observable reads and emits the property's own value; otherwise it uses a locally held UI
 * value. Writing a new non-null value while connected sends it to the appliance through
 * changeValue instead of storing it locally. When a property is present, the constructor also
 * fills the title, description and icon from the resource helper by the property key. isValid
 * combines the property's access and synchronization streams, and changeProperty records a
 * tracking action only when the appliance accepts the change request.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.units.UnitFormatter;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.ConnectionState;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.SynchronizationState;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseValueCell<T> extends AbstractSettingCell {

    protected final HomeAppliance appliance;
    protected final GenericProperty<T> property;
    protected final int layoutId;
    protected final HomeAppliance2 prilaBex;
    protected final UnitFormatter unitFormatter;
    protected final TrackingManager trackingManager;
    public ObservableValue<T> value;

    public BaseValueCell(final Context context,
                         final HomeAppliance appliance,
                         final HomeAppliance2 prilaBex,
                         final GenericProperty<T> property,
                         final UnitFormatter unitFormatter,
                         final ResourceHelper resources,
                         final TrackingManager trackingManager) {
        super(context, resources);
        this.appliance = appliance;
        this.prilaBex = prilaBex;
        this.property = property;
        // The layout id is looked up by the property key; with no property it is 0.
        this.layoutId = property != null ? resources.getIdByName(property.getKey()) : 0;
        this.unitFormatter = unitFormatter;
        this.trackingManager = trackingManager;

        if (property != null) {
            // The local value starts as the property's value at construction time.
            this.value = new BaseObservable<T>(property.value().get()) {
                @Override
                public void set(final T newValue) {
                    final T currentValue = property.value().get();

                    if (newValue == null && currentValue == null) {
                        super.set(null);
                    }

                    // A value goes to the appliance only if it is non-null, differs from the
                    // property's value and the appliance is connected. Returning here leaves the
                    // local value untouched, and while connected the displayed value comes from
                    // the property stream in observe(). In every other case, such as offline, the
                    // value is kept locally.
                    if (newValue != null
                            && !newValue.equals(currentValue)
                            && appliance.connectionState().get() == ConnectionState.CONNECTED) {
                        changeValue(newValue);
                        return;
                    }
                    super.set(newValue);
                }

                @Override
                public Observable<T> observe() {
                    // This emits whenever either the local value or the distinct property value
                    // changes. The connection state is read at each emission, not observed, so a
                    // connect or disconnect alone emits nothing until one of the two sources
                    // emits.
                    return Observable.combineLatest(super.observe(),
                            property.value().observe().distinctUntilChanged(),
                            (uiValue, propertyValue) ->
                                    appliance.connectionState().get() == ConnectionState.CONNECTED
                                            ? propertyValue : uiValue);
                }

                @Override
                public T get() {
                    // Same rule as observe(): the property's value while connected, the local one
                    // otherwise.
                    if (appliance.connectionState().get() == ConnectionState.CONNECTED) {
                        return property.value().get();
                    }
                    return super.get();
                }
            };

            this.title.set(resources.getTitle(property.getKey(), prilaBex));
            this.description.set(resources.getDescription(property.getKey(), prilaBex));
            // The icon is loaded on the computation scheduler and set on the main thread, and the
            // binding is held in disposables.
            this.disposables.bindScheduled(resources.observeIcon(property.getKey(), prilaBex, false),
                    DrawableSetter.of(icon), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    public Observable<Boolean> isValid() {
        // Valid means writable and synchronized at the same time; without a property the cell
        // always counts as valid.
        if (property != null) {
            return Observable.combineLatest(
                    observeWritable(),
                    observeSynchronized(),
                    (writable, sync) -> writable && sync
            );
        }

        return Observable.just(true);
    }

    /**
     * Requires a non-null property; isValid only calls this when one is set.
     */
    public Observable<Boolean> observeWritable() {
        return property.access().observe().map(access -> access == Access.READWRITE);
    }

    public Observable<Boolean> observeSynchronized() {
        return property.state().observe().map(state -> state == SynchronizationState.SYNCHRONIZED);
    }

    public void changeValue(final T value) {
        changeProperty(property.getKey(), value);
    }

    /**
     * The boolean result of the change request gates tracking, and the action is recorded under
     * the key with a one-entry map of key to value.
     */
    protected void changeProperty(String key, Object value) {
        // 5000 ms timeout for the change request
        if (appliance.changeProperty(key, value, 5000)) {
            trackingManager.trackAction(key, java.util.Collections.singletonMap(key, value));
        }
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }
}
