/*
 * Forwards each service-state emission of one appliance to
 * DemoModeLoadingViewModel.onApplianceState. It passes along the shared promise, counter array,
 * step size and appliance count captured when the binding was made, so every listener of one
 * initialization updates the same progress.
 */
package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.hcpservice.ServiceState;

import org.jdeferred.impl.DeferredObject;

import rx.functions.Action1;

final class DemoModeApplianceListener implements Action1 {

    private final DemoModeLoadingViewModel owner;
    private final DeferredObject deferred;
    private final HomeApplianceModule appliance;
    private final int[] counter;
    private final float stepSize;
    private final int size;

    DemoModeApplianceListener(DemoModeLoadingViewModel owner, DeferredObject deferred, HomeApplianceModule appliance, int[] counter, float stepSize, int size) {
        this.owner = owner;
        this.deferred = deferred;
        this.appliance = appliance;
        this.counter = counter;
        this.stepSize = stepSize;
        this.size = size;
    }

    @Override
    public void call(Object state) {
        // The emitted value is cast to ServiceState, so an emission of any other type throws
        // ClassCastException here.
        owner.onApplianceState(deferred, appliance, counter, stepSize, size, (ServiceState) state);
    }
}
