package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Func0;

/**
 * Defers reading descriptions from the Content DAO until an Rx pipeline calls this, so each call
 * sees the current state.
 */
final class DescriptionsFunc implements Func0 {
    private final Content dao;

    private DescriptionsFunc(Content dao) {
        this.dao = dao;
    }

    static Func0 create(Content dao) {
        return new DescriptionsFunc(dao);
    }

    @Override
    public Object call() {
        return this.dao.getDescriptions();
    }
}
