package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Func0;

/**
 * Defers the DAO link read until call, letting an Rx chain fetch links lazily.
 */
final class LinksFunc implements Func0 {
    private final Content dao;

    private LinksFunc(Content dao) {
        this.dao = dao;
    }

    static Func0 create(Content dao) {
        return new LinksFunc(dao);
    }

    @Override
    public Object call() {
        return this.dao.getLinks();
    }
}
