/*
 * Adapts an untyped Rx Action1 to a MiriVelDoubleImage: each value received is cast to Boolean and
 * sets the left progress view's visibility; create returns it as a plain Action1.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.controllers;

import com.telvivel.welvirix.app.widgets.MiriVelDoubleImage;

import rx.functions.Action1;

final class LeftProgressBinding implements Action1 {

    private final MiriVelDoubleImage image;

    private LeftProgressBinding(MiriVelDoubleImage imageView) {
        image = imageView;
    }

    static Action1 create(MiriVelDoubleImage view) {
        return new LeftProgressBinding(view);
    }

    @Override
    public void call(Object o) {
        image.setLeftProgressViewVisible((Boolean) o);
    }
}
