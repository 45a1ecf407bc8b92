package com.telvivel.welvirix.app.widgets;

import rx.d.c_2;

/**
 * Turns the indicator's labels on or off with each emitted value.
 */
final class PresenterThirdFlagBinder implements c_2<Boolean>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterThirdFlagBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static c_2<Boolean> of(HobZoneIndicatorDrawable presenter){
        return new PresenterThirdFlagBinder(presenter);
    }

    @Override
    public void call(Boolean aBoolean) {
        presenter.setLabelsEnabled(aBoolean);
    }
}
