/*
 * Rx action that sets the selected state of the LightSourceIndicator given to of from each emitted
 * value, cast to Boolean; a non-Boolean value throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.settings2;

import com.telvivel.welvirix.app.widgets.LightSourceIndicator;

import rx.functions.Action1;

final class LightSourceSelectedAction implements Action1 {

    private final LightSourceIndicator indicator;

    private LightSourceSelectedAction(final LightSourceIndicator i) {
        indicator = i;
    }

    static Action1 of(final LightSourceIndicator i) {
        return new LightSourceSelectedAction(i);
    }

    @Override
    public void call(final Object arg0) {
        indicator.setSelected((Boolean)arg0);
    }
}
