package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Action0;

/**
 * Wraps resetLinks as an Rx action so clearing links can be chained into a pipeline.
 */
final class ResetLinksAction implements Action0 {
    private final Content dao;

    private ResetLinksAction(Content dao) {
        this.dao = dao;
    }

    static Action0 create(Content dao) {
        return new ResetLinksAction(dao);
    }

    @Override
    public void call() {
        this.dao.resetLinks();
    }
}
