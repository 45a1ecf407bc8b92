/*
 * Adapts a HobZoneIndicatorDrawable into an Action1<CookingZone.Shape>: each value passed to call
 * goes straight to setShape, with no null check or conversion. The parameter named aBoolean
 * carries the shape.
 */
package com.telvivel.welvirix.app.widgets;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZone;

import rx.functions.Action1;

final class PresenterActionBinder implements Action1<CookingZone.Shape>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterActionBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static Action1<CookingZone.Shape> of(HobZoneIndicatorDrawable presenter){
        return new PresenterActionBinder(presenter);
    }

    @Override
    public void call(CookingZone.Shape aBoolean) {
        presenter.setShape(aBoolean);
    }
}
