/*
 * Lets getKeywords on one Content run later as an rx Func0; create returns it typed only as Func0,
 * and each call reads the keywords afresh.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Func0;

final class KeywordsFunc implements Func0 {
    private final Content content;

    private KeywordsFunc(Content content) {
        this.content = content;
    }

    static Func0 create(Content content) {
        return new KeywordsFunc(content);
    }

    @Override
    public Object call() {
        return this.content.getKeywords();
    }
}
