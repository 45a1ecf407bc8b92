/*
 * Action that writes each value it receives into the wrapped observable, so a stream of backend
 * types can be bound straight to a property.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.services.localization.settings.BackendType;

import rx.functions.Action1;

final class ApplianceStatusCallbackAdapter implements Action1
{
    private final ObservableValue target;

    private ApplianceStatusCallbackAdapter(final ObservableValue target)
    {
        this.target = target;
    }

    static Action1 create(final ObservableValue target)
    {
        return new ApplianceStatusCallbackAdapter(target);
    }

    @Override
    public void call(final Object arg0)
    {
        // The cast throws ClassCastException for anything but a BackendType; null passes through.
        target.set((BackendType) arg0);
    }
}
