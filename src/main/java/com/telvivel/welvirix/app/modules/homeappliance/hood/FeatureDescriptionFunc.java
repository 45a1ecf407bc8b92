/*
 * Rx mapping function that turns a feature key string into its localized description by asking the
 * HomeApplianceViewModel; HoodVentingOptionViewModel.getCurrentValueDescription maps each selected
 * stage key through it.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;

import rx.functions.Func1;

final class FeatureDescriptionFunc implements Func1 {
    private final HomeApplianceViewModel featureKeys;

    private FeatureDescriptionFunc(HomeApplianceViewModel featureKeys) {
        this.featureKeys = featureKeys;
    }

    static Func1 create(HomeApplianceViewModel featureKeys) {
        return new FeatureDescriptionFunc(featureKeys);
    }

    @Override
    public Object call(Object arg) {
        // A non-String argument fails the cast with ClassCastException, while a null argument
        // passes through as a null key.
        return featureKeys.getFeatureKeyDescription((String) arg);
    }
}
