package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Func0;

/**
 * Defers the DAO keyword read until call; no matching reset action is defined here.
 */
final class KeywordsFunc implements Func0 {
    private final Content dao;

    private KeywordsFunc(Content dao) {
        this.dao = dao;
    }

    static Func0 create(Content dao) {
        return new KeywordsFunc(dao);
    }

    @Override
    public Object call() {
        return this.dao.getKeywords();
    }
}
