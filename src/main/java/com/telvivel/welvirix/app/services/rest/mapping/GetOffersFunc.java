/*
 * Defers reading a Content's offers until call runs; instances come only from of, and a null
 * Content fails only when called.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;

import rx.functions.Func0;

final class GetOffersFunc implements Func0 {
    private final Content content;

    private GetOffersFunc(Content content) {
        this.content = content;
    }

    static Func0 of(Content content) {
        return new GetOffersFunc(content);
    }

    @Override
    public Object call() {
        return this.content.getOffers();
    }
}
