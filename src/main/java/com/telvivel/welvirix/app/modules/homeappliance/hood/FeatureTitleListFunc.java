/*
 * Rx mapping function applied element by element by getLocalizedValidValues, turning each merged
 * stage key into its localized title for the picker list.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;

import rx.functions.Func1;

final class FeatureTitleListFunc implements Func1 {
    private final HomeApplianceViewModel featureKeys;

    private FeatureTitleListFunc(HomeApplianceViewModel featureKeys) {
        this.featureKeys = featureKeys;
    }

    static Func1 create(HomeApplianceViewModel featureKeys) {
        return new FeatureTitleListFunc(featureKeys);
    }

    @Override
    public Object call(Object arg) {
        // Each element of the options list must be a String key, otherwise the cast throws
        // ClassCastException.
        return featureKeys.getFeatureKeyTitle((String) arg);
    }
}
