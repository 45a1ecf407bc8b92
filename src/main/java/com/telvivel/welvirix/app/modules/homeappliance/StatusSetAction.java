/*
 * Adapts the module's status value to an Rx callback: each item the bound status stream emits is
 * cast to HomeApplianceStatus and stored in the target.
 */
package com.telvivel.welvirix.app.modules.homeappliance;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class StatusSetAction implements Action1 {
    private final ObservableValue<HomeApplianceStatus> target;

    private StatusSetAction(ObservableValue<HomeApplianceStatus> target) {
        this.target = target;
    }

    static Action1 create(ObservableValue<HomeApplianceStatus> target) {
        return new StatusSetAction(target);
    }

    @Override
    public void call(Object t) {
        target.set((HomeApplianceStatus)t);
    }
}
