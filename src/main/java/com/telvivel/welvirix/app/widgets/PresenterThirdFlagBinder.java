/*
 * Adapts a HobZoneIndicatorDrawable into an Action1<Boolean>: each value passed to call is handed
 * unchanged to setLabelsEnabled, including null.
 */
package com.telvivel.welvirix.app.widgets;

import rx.functions.Action1;

final class PresenterThirdFlagBinder implements Action1<Boolean>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterThirdFlagBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static Action1<Boolean> of(HobZoneIndicatorDrawable presenter){
        return new PresenterThirdFlagBinder(presenter);
    }

    @Override
    public void call(Boolean aBoolean) {
        presenter.setLabelsEnabled(aBoolean);
    }
}
