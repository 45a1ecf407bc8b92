package com.telvivel.welvirix.app.widgets;

import rx.d.c_2;

/**
 * Marks the zone indicator as selected or not for each emitted value.
 */
final class PresenterActiveBinder implements c_2<Boolean>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterActiveBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static c_2<Boolean> of(HobZoneIndicatorDrawable presenter){
        return new PresenterActiveBinder(presenter);
    }

    @Override
    public void call(Boolean aBoolean) {
        presenter.setSelected(aBoolean);
    }
}
