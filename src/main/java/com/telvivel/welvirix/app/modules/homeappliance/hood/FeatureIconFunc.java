/*
 * Rx mapping function that looks up the icon stream for a feature key; getCurrentIcon maps each
 * selected stage through it and follows only the latest stream.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;

import rx.functions.Func1;

final class FeatureIconFunc implements Func1 {
    private final HomeApplianceViewModel featureKeys;

    private FeatureIconFunc(HomeApplianceViewModel featureKeys) {
        this.featureKeys = featureKeys;
    }

    static Func1 create(HomeApplianceViewModel featureKeys) {
        return new FeatureIconFunc(featureKeys);
    }

    @Override
    public Object call(Object arg) {
        // The cast requires String items, so the upstream must be a stream of feature keys such as
        // selectedOption.
        return featureKeys.getFeatureKeyIcon((String) arg);
    }
}
