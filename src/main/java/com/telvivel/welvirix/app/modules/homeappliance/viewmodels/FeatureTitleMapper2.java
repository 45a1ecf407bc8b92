/*
 * Turns each feature key string in an RxJava stream into the title that the appliance view model
 * returns for it, with the same behaviour as FeatureTitleMapper.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import rx.functions.Func1;

final class FeatureTitleMapper2 implements Func1 {

    private final HomeApplianceViewModel appliance;

    private FeatureTitleMapper2(HomeApplianceViewModel appliance) {
        this.appliance = appliance;
    }

    static Func1 create(final HomeApplianceViewModel appliance) {
        return new FeatureTitleMapper2(appliance);
    }

    @Override
    public Object call(final Object t) {
        // A non-String item fails this cast with ClassCastException.
        return appliance.getFeatureKeyTitle((String) t);
    }
}
