/*
 * Packs resetDescriptions on one Content into an rx Action0; nothing is reset until call runs, and
 * every call resets again.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Action0;

final class ResetDescriptionsAction implements Action0 {
    private final Content content;

    private ResetDescriptionsAction(Content content) {
        this.content = content;
    }

    static Action0 create(Content content) {
        return new ResetDescriptionsAction(content);
    }

    @Override
    public void call() {
        this.content.resetDescriptions();
    }
}
