package com.telvivel.welvirix.app.widgets;

import rx.d.c_2;

/**
 * Sets the indicator's top text from each emitted string.
 */
final class PresenterTextBinder implements c_2<String>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterTextBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static c_2<String> of(HobZoneIndicatorDrawable presenter){
        return new PresenterTextBinder(presenter);
    }

    @Override
    public void call(String aBoolean) {
        presenter.setTopText(aBoolean);
    }
}
