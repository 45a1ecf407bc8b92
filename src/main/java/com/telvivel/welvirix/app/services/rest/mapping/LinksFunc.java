/*
 * Defers getLinks on a held Content behind an rx Func0; the links are read on each call, not when
 * create builds the wrapper.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Func0;

final class LinksFunc implements Func0 {
    private final Content content;

    private LinksFunc(Content content) {
        this.content = content;
    }

    static Func0 create(Content content) {
        return new LinksFunc(content);
    }

    @Override
    public Object call() {
        return this.content.getLinks();
    }
}
