/*
 * Wraps resetLinks on a held Content as an rx Action0, so the reset happens only when the action
 * is called, once per call.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Action0;

final class ResetLinksAction implements Action0 {
    private final Content content;

    private ResetLinksAction(Content content) {
        this.content = content;
    }

    static Action0 create(Content content) {
        return new ResetLinksAction(content);
    }

    @Override
    public void call() {
        this.content.resetLinks();
    }
}
