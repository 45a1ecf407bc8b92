/*
 * Pairs an untyped payload with a UUID for ModalViewActivity, which receives it on the main thread
 * and, being sticky, also gets the latest copy on registering.
 */
package com.telvivel.welvirix.app.event_bus;

import java.util.UUID;

public class ViewModelProviderEvent implements com.telvivel.welvirix.app.event_bus.Event2 {
    private final Object payload;
    private final UUID uuid;

    public ViewModelProviderEvent(Object payload, UUID uuid) {
        this.payload = payload;
        this.uuid = uuid;
    }

    public Object getPayload() {
        return payload;
    }

    public UUID getUuid() {
        return uuid;
    }
}
