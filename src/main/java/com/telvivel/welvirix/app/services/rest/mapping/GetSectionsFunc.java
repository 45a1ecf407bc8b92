/*
 * Defers reading a Content's sections until call runs; instances come only from of, and a null
 * Content fails only when called.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;

import rx.functions.Func0;

final class GetSectionsFunc implements Func0 {
    private final Content content;

    private GetSectionsFunc(Content content) {
        this.content = content;
    }

    static Func0 of(Content content) {
        return new GetSectionsFunc(content);
    }

    @Override
    public Object call() {
        return this.content.getSections();
    }
}
