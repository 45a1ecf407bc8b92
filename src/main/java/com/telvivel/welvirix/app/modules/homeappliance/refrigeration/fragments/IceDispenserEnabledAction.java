/*
 * Rx action that passes each emitted value, cast to Boolean, to an ice dispenser indicator's
 * setEnabled; the section controller feeds it the dispenser-writable stream.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments;

import com.telvivel.welvirix.app.widgets.IceDispenserIndicator;

import rx.functions.Action1;

final class IceDispenserEnabledAction implements Action1 {
    private final IceDispenserIndicator indicator;

    private IceDispenserEnabledAction(IceDispenserIndicator indicator) {
        this.indicator = indicator;
    }

    static Action1 create(IceDispenserIndicator indicator) {
        return new IceDispenserEnabledAction(indicator);
    }

    @Override
    public void call(Object enabled) {
        indicator.setEnabled((Boolean) enabled);
    }
}
