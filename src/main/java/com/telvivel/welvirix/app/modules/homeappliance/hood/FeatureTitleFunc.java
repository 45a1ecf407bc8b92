/*
 * Rx mapping function that turns a feature key string into its localized title;
 * getCurrentValueTitle uses it on every change of the selected venting stage.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;

import rx.functions.Func1;

final class FeatureTitleFunc implements Func1 {
     private final HomeApplianceViewModel featureKeys;

    private FeatureTitleFunc(HomeApplianceViewModel featureKeys) {
        this.featureKeys = featureKeys;
    }

    static Func1 create(HomeApplianceViewModel featureKeys) {
        return new FeatureTitleFunc(featureKeys);
    }

    @Override
    public Object call(Object arg) {
        // The title comes from getFeatureKeyTitle, the same lookup that getFirstLocalizedValue and
        // getLastLocalizedValue call directly.
        return featureKeys.getFeatureKeyTitle((String) arg);
    }
}
