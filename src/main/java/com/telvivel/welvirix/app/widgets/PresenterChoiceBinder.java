/*
 * Adapts a HobZoneIndicatorDrawable into an Action1<CookingZone.ZoneState>: each state passed to
 * call goes unchanged to setState. The parameter named aBoolean carries a ZoneState, not a
 * Boolean.
 */
package com.telvivel.welvirix.app.widgets;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZone;

import rx.functions.Action1;

final class PresenterChoiceBinder implements Action1<CookingZone.ZoneState>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterChoiceBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static Action1<CookingZone.ZoneState> of(HobZoneIndicatorDrawable presenter){
        return new PresenterChoiceBinder(presenter);
    }

    @Override
    public void call(CookingZone.ZoneState aBoolean) {
        presenter.setState(aBoolean);
    }
}
