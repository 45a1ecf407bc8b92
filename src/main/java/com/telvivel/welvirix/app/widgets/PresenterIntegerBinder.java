/*
 * Adapts a HobZoneIndicatorDrawable into an Action1<Integer>: each value passed to call goes
 * unchanged to setTime, with no null check.
 */
package com.telvivel.welvirix.app.widgets;

import rx.functions.Action1;

final class PresenterIntegerBinder implements Action1<Integer>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterIntegerBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static Action1<Integer> of(HobZoneIndicatorDrawable presenter){
        return new PresenterIntegerBinder(presenter);
    }

    @Override
    public void call(Integer value) {
        presenter.setTime(value);
    }
}
