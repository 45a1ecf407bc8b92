package com.telvivel.welvirix.app.widgets;

import rx.d.c_2;

/**
 * Passes each emitted integer to the indicator as its time.
 */
final class PresenterIntegerBinder implements c_2<Integer>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterIntegerBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static c_2<Integer> of(HobZoneIndicatorDrawable presenter){
        return new PresenterIntegerBinder(presenter);
    }

    @Override
    public void call(Integer value) {
        presenter.setTime(value);
    }
}
