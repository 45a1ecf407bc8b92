/*
 * Adapts an untyped Rx Action1 to a MiriVelDoubleImage by casting each received value to Boolean
 * and setting the right progress view's visibility; create hides the class behind Action1.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.controllers;

import com.telvivel.welvirix.app.widgets.MiriVelDoubleImage;

import rx.functions.Action1;

/**
 * Internal helper class for right progress visibility binding
 */
final class RightProgressBinding implements Action1 {
    private final MiriVelDoubleImage image;

    private RightProgressBinding(MiriVelDoubleImage imageView) {
        image = imageView;
    }

    static Action1 create(MiriVelDoubleImage view) {
        return new RightProgressBinding(view);
    }

    @Override
    public void call(Object o) {
        image.setRightProgressViewVisible((Boolean) o);
    }
}
