/*
 * Rx mapping function that turns a feature key string into that key's icon stream from the
 * HomeApplianceViewModel; icon() flattens the resulting stream-of-streams with switchOnNext.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;

import rx.functions.Func1;

final class FeatureIconAssetFunc implements Func1 {
    private final HomeApplianceViewModel featureKeys;

    private FeatureIconAssetFunc(HomeApplianceViewModel featureKeys) {
        this.featureKeys = featureKeys;
    }

    static Func1 create(HomeApplianceViewModel featureKeys) {
        return new FeatureIconAssetFunc(featureKeys);
    }

    @Override
    public Object call(Object arg) {
        // The return value is itself an Observable, which is why callers must flatten it rather
        // than use it as a Drawable.
        return featureKeys.getFeatureKeyIcon((String) arg);
    }
}
