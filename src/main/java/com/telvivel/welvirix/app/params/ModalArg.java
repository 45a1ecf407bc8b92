/*
 * Pairs a ModalViewNavigator with a UUID as an immutable Param, where the caller either supplies
 * the UUID or has one generated.
 */
package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.modal_views.ModalViewNavigator;

import java.util.UUID;

public class ModalArg implements Param {

    private final ModalViewNavigator modal;
    private final UUID               uuid;

    public ModalArg(ModalViewNavigator modal, UUID uuid) {
        this.modal = modal;
        this.uuid = uuid;
    }

    /**
     * Delegates with UUID.randomUUID(), so every instance built this way gets a fresh random id.
     */
    public ModalArg(ModalViewNavigator modal) {
        this(modal, UUID.randomUUID());
    }

    public ModalViewNavigator getModal() {
        return modal;
    }

    public UUID getUuid() {
        return this.uuid;
    }
}
