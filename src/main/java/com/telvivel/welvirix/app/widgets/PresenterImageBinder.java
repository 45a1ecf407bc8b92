/*
 * Adapts a HobZoneIndicatorDrawable into an Action1<Bitmap>: each bitmap passed to call is handed
 * to setIcon as is, including null.
 */
package com.telvivel.welvirix.app.widgets;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class PresenterImageBinder implements Action1<Bitmap>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterImageBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static Action1<Bitmap> of(HobZoneIndicatorDrawable presenter){
        return new PresenterImageBinder(presenter);
    }

    @Override
    public void call(Bitmap bitmap) {
        presenter.setIcon(bitmap);
    }
}
