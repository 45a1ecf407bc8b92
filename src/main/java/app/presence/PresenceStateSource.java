/*
 * Declares per-id state streams, a default state, and a boolean initial-state stream.
 */
package app.presence;

import rx.Observable;

public interface PresenceStateSource {

    Observable<?> stateFor(Object id);

    Observable<?> defaultState();

    Observable<Boolean> initialState();
}
