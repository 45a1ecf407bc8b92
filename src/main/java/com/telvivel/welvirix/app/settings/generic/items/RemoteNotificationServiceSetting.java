/*
 * Read-only setting that shows the selected remote notification service. serviceType starts with
 * the service the backend selector reports and is then updated through a button binder from the
 * selector's notification service stream. observeValue turns it into the display name, or "-" when
 * there is none. The cell is never valid or clickable, and showPicker does nothing, so it only
 * displays.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.remote_notifications.ServiceType;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class RemoteNotificationServiceSetting extends AbstractSettingCell implements SettingActionItem {
    /**
     * Filled in the constructor with each ServiceType in enum order, with names at matching
     * positions in serviceNames.
     */
    private final List<ServiceType> serviceTypes = CollectionUtils.listOf();
    private final List<String> serviceNames = CollectionUtils.listOf();
    private final ButtonBinder buttonBinder = new ButtonBinder();
    /**
     * A fixed layout id, not taken from a property key as in BaseValueCell.
     */
    protected final int layoutId = R.id.setting_backend_connection_remote_notification_service;
    private final BackendSelector backendSelector;
    public final ObservableValue<ServiceType> serviceType;

    public RemoteNotificationServiceSetting(final Context context, final ResourceHelper resources, final BackendSelector backendSelector) {
        super(context, resources);

        this.backendSelector = backendSelector;
        // Fill service types and names
        for (ServiceType s : ServiceType.values()) {
            this.serviceTypes.add(s);
            this.serviceNames.add(s.getDisplayName());
        }

        // Handle changed service type
        this.serviceType = new BaseObservable<>(this.backendSelector.getNotificationService());
        // Each emission of the selector's stream is written into serviceType by
        // RemoteServiceSetter.
        buttonBinder.bind(
                this.backendSelector.observeNotificationService(),
                RemoteServiceSetter.of(this.serviceType)
        );
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public Drawable getIcon6() {
        return null;
    }

    @Override
    public void showPicker() {
    }

    @Override
    public Observable<String> observeValue() {
        return serviceType.observe().map(t -> (t != null) ? t.getDisplayName() : "-");
    }

    @Override
    public void onResume() {

    }

    @Override
    public Observable<Boolean> isValid() {
        return Observable.just(false);
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }
}
