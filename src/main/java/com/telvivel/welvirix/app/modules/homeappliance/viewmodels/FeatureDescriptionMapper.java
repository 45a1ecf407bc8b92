/*
 * Turns each feature key string in an RxJava stream into the description that the given appliance
 * view model returns for it, so it can be passed to map.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import rx.functions.Func1;

final class FeatureDescriptionMapper implements Func1 {

    private final HomeApplianceViewModel appliance;

    private FeatureDescriptionMapper(HomeApplianceViewModel appliance) {
        this.appliance = appliance;
    }

    static Func1 create(final HomeApplianceViewModel appliance) {
        return new FeatureDescriptionMapper(appliance);
    }

    @Override
    public Object call(final Object t) {
        // A non-String item fails this cast with ClassCastException.
        return appliance.getFeatureKeyDescription((String) t);
    }
}
