/*
 * Rx action that casts each emitted value to a raw List and passes it to the image's left-marker
 * setter. A value that is not a List fails with a ClassCastException when the action is called.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.controllers;

import com.telvivel.welvirix.app.widgets.MiriVelDoubleImage;

import java.util.List;

import rx.functions.Action1;

final class MarkersLeftAction implements Action1 {

    private final MiriVelDoubleImage image;

    private MarkersLeftAction(MiriVelDoubleImage image) {
        this.image = image;
    }

    static Action1 createLeftMarkersAction(MiriVelDoubleImage image) {
        return new MarkersLeftAction(image);
    }

    @Override public void call(Object t1) {
        image.setMiriVelMarkersLeft((List) t1);
    }

}
