/*
 * Raw Action1 that writes each emitted string into the step's title TextView; non-String values
 * throw ClassCastException.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.widget.TextView;

import rx.functions.Action1;

final class TitleTextCallback implements Action1 {

    private final TextView titleView;

    private TitleTextCallback(TextView titleView) {
        this.titleView = titleView;
    }

    static Action1 create(TextView titleView) {
        return new TitleTextCallback(titleView);
    }

    @Override
    public void call(Object o) {
        titleView.setText((String) o);
    }
}
