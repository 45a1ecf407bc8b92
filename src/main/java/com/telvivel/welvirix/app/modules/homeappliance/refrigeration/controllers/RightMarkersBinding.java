package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.controllers;

import com.telvivel.welvirix.app.widgets.MiriVelDoubleImage;

import java.util.List;

import rx.functions.Action1;

/**
 * Internal helper class for Right image overlay
 */
final class RightMarkersBinding implements Action1 {

    private final MiriVelDoubleImage image;

    private RightMarkersBinding(MiriVelDoubleImage imageView) {
        image = imageView;
    }

    /**
     * Returned as Action1 so callers only see the callback type, not this class.
     */
    static Action1 create(MiriVelDoubleImage view) {
        return new RightMarkersBinding(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        // Unchecked raw cast: any non-List value fails with ClassCastException here, and element
        // types are not checked until the view reads them.
        image.setMiriVelMarkersRight((List) o);
    }
}
