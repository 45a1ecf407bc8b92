/*
 * Adapts a HobZoneIndicatorDrawable into an Action1<String>: each string passed to call goes
 * unchanged to setBottomText. The parameter named aBoolean carries text.
 */
package com.telvivel.welvirix.app.widgets;

import rx.functions.Action1;

final class PresenterSecondTextBinder implements Action1<String>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterSecondTextBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static Action1<String> of(HobZoneIndicatorDrawable presenter){
        return new PresenterSecondTextBinder(presenter);
    }

    @Override
    public void call(String aBoolean) {
        presenter.setBottomText(aBoolean);
    }
}
