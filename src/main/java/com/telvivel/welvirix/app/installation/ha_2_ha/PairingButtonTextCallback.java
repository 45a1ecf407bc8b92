/*
 * Raw Action1 that forwards each emitted string to the pairing view's primary button text; a
 * non-String emission throws ClassCastException.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import rx.functions.Action1;

final class PairingButtonTextCallback implements Action1 {

    private final Ha2HaPairingView target;

    private PairingButtonTextCallback(Ha2HaPairingView target) {
        this.target = target;
    }

    static Action1 create(Ha2HaPairingView target) {
        return new PairingButtonTextCallback(target);
    }

    @Override
    public void call(Object o) {
        target.setButtonText((String) o);
    }
}
