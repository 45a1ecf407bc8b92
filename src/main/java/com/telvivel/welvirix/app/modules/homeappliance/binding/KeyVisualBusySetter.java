/*
 * Binds the key visual's spinner-icon-visible stream to the key visual by passing each Boolean to
 * setOutOfHouse.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.HomeApplianceKeyVisual;

import rx.functions.Action1;

final class KeyVisualBusySetter implements Action1 {

    private final HomeApplianceKeyVisual keyVisual;

    private KeyVisualBusySetter(final HomeApplianceKeyVisual inKeyVisual) {
        keyVisual = inKeyVisual;
    }

    static Action1 create(final HomeApplianceKeyVisual inKeyVisual) {
        return new KeyVisualBusySetter(inKeyVisual);
    }

    @Override
    public void call(final Object busy) {
        // The cast unboxes: null throws NullPointerException, and any non-Boolean value throws
        // ClassCastException.
        keyVisual.setOutOfHouse((boolean)busy);
    }
}
