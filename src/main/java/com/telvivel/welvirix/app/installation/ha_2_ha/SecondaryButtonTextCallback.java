/*
 * Raw Action1 that forwards each emitted string to the pairing view's secondary button text; other
 * types fail the cast.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import rx.functions.Action1;

final class SecondaryButtonTextCallback implements Action1 {

    private final Ha2HaPairingView target;

    private SecondaryButtonTextCallback(Ha2HaPairingView target) {
        this.target = target;
    }

    static Action1 create(Ha2HaPairingView target) {
        return new SecondaryButtonTextCallback(target);
    }

    @Override
    public void call(Object o) {
        target.setSecondaryButtonText((String) o);
    }
}
