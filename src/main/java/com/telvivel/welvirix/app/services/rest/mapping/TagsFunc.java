package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Func0;

/**
 * Defers the DAO tag read until call, so the result reflects the DAO at subscription time.
 */
final class TagsFunc implements Func0 {
    private final Content dao;

    private TagsFunc(Content dao) {
        this.dao = dao;
    }

    static Func0 create(Content dao) {
        return new TagsFunc(dao);
    }

    @Override
    public Object call() {
        return this.dao.getTags();
    }
}
