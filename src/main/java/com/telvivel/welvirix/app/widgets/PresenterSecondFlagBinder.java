package com.telvivel.welvirix.app.widgets;

import rx.d.c_2;

/**
 * Dims the indicator or undims it with each emitted value.
 */
final class PresenterSecondFlagBinder implements c_2<Boolean>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterSecondFlagBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static c_2<Boolean> of(HobZoneIndicatorDrawable presenter){
        return new PresenterSecondFlagBinder(presenter);
    }

    @Override
    public void call(Boolean aBoolean) {
        presenter.setDimmed(aBoolean);
    }
}
