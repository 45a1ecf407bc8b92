/*
 * Adapts a HobZoneIndicatorDrawable into an Action1<Boolean>: each value passed to call is handed
 * unchanged to setDimmed, including null.
 */
package com.telvivel.welvirix.app.widgets;

import rx.functions.Action1;

final class PresenterSecondFlagBinder implements Action1<Boolean>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterSecondFlagBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static Action1<Boolean> of(HobZoneIndicatorDrawable presenter){
        return new PresenterSecondFlagBinder(presenter);
    }

    @Override
    public void call(Boolean aBoolean) {
        presenter.setDimmed(aBoolean);
    }
}
