/*
 * Declares the two observable streams every button model exposes: one for its command and one for
 * its visibility.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import app.presence.PresenceStateSource;
import rx.Observable;

public interface ButtonModel {

    Observable<PresenceStateSource> command();

    Observable<Boolean> isVisible();
}
