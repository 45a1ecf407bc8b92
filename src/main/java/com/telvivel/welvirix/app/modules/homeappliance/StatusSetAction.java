package com.telvivel.welvirix.app.modules.homeappliance;

import mvvm.binding.value.ObservableValue;

import rx.d.c_2;

/**
 * Sets each emitted item as the status. The cast throws ClassCastException if the item is not a
 * HomeApplianceStatus.
 */
final class StatusSetAction implements c_2 {
    private final ObservableValue<HomeApplianceStatus> target;

    private StatusSetAction(ObservableValue<HomeApplianceStatus> target) {
        this.target = target;
    }

    static c_2 create(ObservableValue<HomeApplianceStatus> target) {
        return new StatusSetAction(target);
    }

    @Override
    public void call(Object t) {
        target.set((HomeApplianceStatus)t);
    }
}
