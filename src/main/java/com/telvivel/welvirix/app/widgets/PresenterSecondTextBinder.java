package com.telvivel.welvirix.app.widgets;

import rx.d.c_2;

/**
 * Sets the indicator's bottom text from each emitted string.
 */
final class PresenterSecondTextBinder implements c_2<String>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterSecondTextBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static c_2<String> of(HobZoneIndicatorDrawable presenter){
        return new PresenterSecondTextBinder(presenter);
    }

    @Override
    public void call(String aBoolean) {
        presenter.setBottomText(aBoolean);
    }
}
