package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments;

import com.telvivel.welvirix.app.widgets.IceDispenserIndicator;

import rx.d.c_2;

/**
 * Binding callback that casts each emitted value to Boolean and sets whether the indicator is
 * enabled. A null value would fail the unboxing.
 */
final class IceDispenserEnabledAction implements c_2 {
    private final IceDispenserIndicator indicator;

    private IceDispenserEnabledAction(IceDispenserIndicator indicator) {
        this.indicator = indicator;
    }

    static c_2 create(IceDispenserIndicator indicator) {
        return new IceDispenserEnabledAction(indicator);
    }

    @Override
    public void call(Object enabled) {
        indicator.setEnabled((Boolean) enabled);
    }
}
