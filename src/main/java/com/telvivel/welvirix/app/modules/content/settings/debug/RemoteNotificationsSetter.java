/*
 * Action1 wrapper that forwards each received object to an ObservableValue after casting it to
 * ServiceType; create is the only way to build one, and a non-ServiceType argument throws
 * ClassCastException.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.services.remote_notifications.ServiceType;

import rx.functions.Action1;

final class RemoteNotificationsSetter implements Action1 {
    private final ObservableValue target;

    private RemoteNotificationsSetter(final ObservableValue target) {
        this.target = target;
    }

    static Action1 create(final ObservableValue target) {
        return new RemoteNotificationsSetter(target);
    }

    @Override
    public void call(final Object o) {
        target.set((ServiceType) o);
    }
}
