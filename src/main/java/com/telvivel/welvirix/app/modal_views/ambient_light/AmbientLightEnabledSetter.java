package com.telvivel.welvirix.app.modal_views.ambient_light;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceModel;

import rx.functions.Action1;

/**
 * Writes each emitted value into the model's ambient light enabled flag.
 */
final class AmbientLightEnabledSetter implements Action1 {

    private final HomeApplianceModel model;

    private AmbientLightEnabledSetter(HomeApplianceModel model) {
        this.model = model;
    }

    static Action1 forModel(HomeApplianceModel model) {
        return new AmbientLightEnabledSetter(model);
    }

    @Override
    public void call(Object o) {
        // The unboxing cast throws on null or on a non-Boolean value.
        model.setAmbientLightEnabled((boolean) o);
    }
}
