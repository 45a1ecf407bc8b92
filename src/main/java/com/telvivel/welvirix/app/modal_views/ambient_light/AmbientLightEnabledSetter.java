/*
 * Rx action that pushes each emitted boolean into the wrapped toggle view model's checked state,
 * so a stream of enabled flags keeps the toggle in step.
 */
package com.telvivel.welvirix.app.modal_views.ambient_light;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ToggleStatesViewModel;

import rx.functions.Action1;

final class AmbientLightEnabledSetter implements Action1 {

    private final ToggleStatesViewModel model;

    private AmbientLightEnabledSetter(ToggleStatesViewModel model) {
        this.model = model;
    }

    static Action1 forModel(ToggleStatesViewModel model) {
        return new AmbientLightEnabledSetter(model);
    }

    @Override
    public void call(Object o) {
        // The cast unboxes through Boolean, so a null emission throws NullPointerException and any
        // other type throws ClassCastException.
        model.setChecked((boolean) o);
    }
}
