package com.telvivel.welvirix.app.widgets;

import rx.d.c_2;

/**
 * Highlights the indicator or clears its highlight with each emitted value.
 */
final class PresenterFlagBinder implements c_2<Boolean>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterFlagBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static c_2<Boolean> of(HobZoneIndicatorDrawable presenter){
        return new PresenterFlagBinder(presenter);
    }

    @Override
    public void call(Boolean aBoolean) {
        presenter.setHighlighted(aBoolean);
    }
}
