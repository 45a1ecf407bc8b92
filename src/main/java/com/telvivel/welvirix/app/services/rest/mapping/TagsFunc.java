/*
 * Exposes getTags of a held Content as an rx Func0; create builds it, and each call reads the tags
 * as they are at that moment.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Func0;

final class TagsFunc implements Func0 {
    private final Content content;

    private TagsFunc(Content content) {
        this.content = content;
    }

    static Func0 create(Content content) {
        return new TagsFunc(content);
    }

    @Override
    public Object call() {
        return this.content.getTags();
    }
}
