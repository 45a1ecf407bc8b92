package com.telvivel.welvirix.app.widgets;

import android.graphics.Bitmap;

import rx.d.c_2;

/**
 * Sets the indicator's icon from each emitted bitmap.
 */
final class PresenterImageBinder implements c_2<Bitmap>{
    private final HobZoneIndicatorDrawable presenter;

    private PresenterImageBinder(HobZoneIndicatorDrawable presenter) {
        this.presenter = presenter;
    }

    static c_2<Bitmap> of(HobZoneIndicatorDrawable presenter){
        return new PresenterImageBinder(presenter);
    }

    @Override
    public void call(Bitmap bitmap) {
        presenter.setIcon(bitmap);
    }
}
