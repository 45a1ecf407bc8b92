/*
 * Raw Action1 that writes each emitted string into a HintView; it is used for the pairing failure
 * message.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import com.telvivel.welvirix.app.widgets.HintView;

import rx.functions.Action1;

final class HintTextCallback implements Action1 {

    private final HintView hintView;

    private HintTextCallback(HintView hintView) {
        this.hintView = hintView;
    }

    static Action1 create(HintView hintView) {
        return new HintTextCallback(hintView);
    }

    @Override
    public void call(Object o) {
        // Null, which is emitted while no error exists, passes the cast unchanged.
        hintView.setText((String) o);
    }
}
