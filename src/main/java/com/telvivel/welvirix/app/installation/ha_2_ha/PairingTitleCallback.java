/*
 * Raw Action1 that sets each emitted string as the pairing view's navigation title; non-String
 * values fail the cast.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import rx.functions.Action1;

final class PairingTitleCallback implements Action1 {

    private final Ha2HaPairingView target;

    private PairingTitleCallback(Ha2HaPairingView target) {
        this.target = target;
    }

    static Action1 create(Ha2HaPairingView target) {
        return new PairingTitleCallback(target);
    }

    @Override
    public void call(Object o) {
        target.setNavigationTitle((String) o);
    }
}
