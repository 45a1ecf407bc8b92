/*
 * Forwards each value it receives to the host's setTitle, which the view interface routes to the
 * navigation title. Each value is cast to String.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import rx.functions.Action1;

final class TitleAction implements Action1 {
    private final Ha2HaPairingView pairingView;

    private TitleAction(Ha2HaPairingView pairingView) {
        this.pairingView = pairingView;
    }

    static Action1 create(Ha2HaPairingView pairingView) {
        return new TitleAction(pairingView);
    }

    @Override
    public void call(Object s) {
        pairingView.setTitle((String) s);
    }
}
