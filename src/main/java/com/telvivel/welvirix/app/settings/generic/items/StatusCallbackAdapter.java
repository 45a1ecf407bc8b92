/*
 * Action that writes each received value into the wrapped observable, casting it to
 * RegionSettings.Region2; any other type throws ClassCastException, while null passes through.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.services.localization.settings.RegionSettings;

import rx.functions.Action1;

final class StatusCallbackAdapter implements Action1
{
    private final ObservableValue target;

    private StatusCallbackAdapter(final ObservableValue target)
    {
        this.target = target;
    }

    static Action1 create(final ObservableValue target)
    {
        return new StatusCallbackAdapter(target);
    }

    @Override
    public void call(final Object arg0)
    {
        target.set((RegionSettings.Region2) arg0);
    }
}
