/*
 * Action that stores each emitted item into the given observable value after casting it to
 * ServiceType; an item of another type fails with ClassCastException.
 * RemoteNotificationServiceSetting uses it to mirror the backend selector's notification service.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.services.remote_notifications.ServiceType;

import rx.functions.Action1;

final class RemoteServiceSetter implements Action1 {

    private final ObservableValue serviceType;

    private RemoteServiceSetter(final ObservableValue serviceType) {
        this.serviceType = serviceType;
    }

    static Action1 of(final ObservableValue serviceType) {
        return new RemoteServiceSetter(serviceType);
    }

    @Override
    public void call(final Object o) {
        serviceType.set((ServiceType) o);
    }

}
