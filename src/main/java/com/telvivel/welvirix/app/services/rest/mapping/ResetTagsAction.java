package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Action0;

/**
 * Wraps resetTags as an Rx action; it runs once per invocation, with no guard against repeats.
 */
final class ResetTagsAction implements Action0 {
    private final Content dao;

    private ResetTagsAction(Content dao) {
        this.dao = dao;
    }

    static Action0 create(Content dao) {
        return new ResetTagsAction(dao);
    }

    @Override
    public void call() {
        this.dao.resetTags();
    }
}
