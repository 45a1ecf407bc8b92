/*
 * Wraps a view model's feature-key icon lookup as an RxJava Func1, casting each incoming key to
 * String before calling getFeatureKeyIcon.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import rx.functions.Func1;

final class FeatureKeyIconMapper implements Func1 {

    private final HomeApplianceViewModel viewModel;

    private FeatureKeyIconMapper(HomeApplianceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    static Func1 of(HomeApplianceViewModel viewModel) {
        return new FeatureKeyIconMapper(viewModel);
    }

    @Override
    public Object call(final Object key) {
        return viewModel.getFeatureKeyIcon((String)key);
    }
}
