/*
 * Adapts a HobZoneIndicatorDrawable into an Action1<Boolean>: each value passed to call is handed
 * unchanged to setSelected, including null.
 */
package com.telvivel.welvirix.app.widgets;

import rx.functions.Action1;

final class PresenterActiveBinder implements Action1<Boolean>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterActiveBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static Action1<Boolean> of(HobZoneIndicatorDrawable presenter){
        return new PresenterActiveBinder(presenter);
    }

    @Override
    public void call(Boolean aBoolean) {
        presenter.setSelected(aBoolean);
    }
}
