package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.HomeApplianceKeyVisual;

import rx.d.c_2;

/**
 * The busy flag is passed to setOutOfHouse. Unboxing to a primitive boolean throws if a null is
 * emitted.
 */
final class KeyVisualBusySetter implements c_2 {

    private final HomeApplianceKeyVisual keyVisual;

    private KeyVisualBusySetter(final HomeApplianceKeyVisual inKeyVisual) {
        keyVisual = inKeyVisual;
    }

    static c_2 create(final HomeApplianceKeyVisual inKeyVisual) {
        return new KeyVisualBusySetter(inKeyVisual);
    }

    @Override
    public void call(final Object busy) {
        keyVisual.setOutOfHouse((boolean)busy);
    }
}
