/*
 * Pairs an untyped Object payload with a caller-supplied UUID, both final. Callers must cast the
 * result of getPayload themselves.
 */
package com.telvivel.welvirix.app.params;

import java.util.UUID;

/**
 * Payload Parameter abstraction class
 */
public class PayloadArg implements Param {

    private final Object payload;
    private final UUID   uuid;

    public PayloadArg(Object payload, UUID uuid) {
        this.payload = payload;
        this.uuid = uuid;
    }

    public Object getPayload() {
        return payload;
    }

    public UUID getUuid() {
        return this.uuid;
    }
}
