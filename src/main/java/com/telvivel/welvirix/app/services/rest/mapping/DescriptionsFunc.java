/*
 * Wraps a Content as an rx Func0 whose call returns getDescriptions at call time, not at creation;
 * create hides the private constructor.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Func0;

final class DescriptionsFunc implements Func0 {
    private final Content content;

    private DescriptionsFunc(Content content) {
        this.content = content;
    }

    static Func0 create(Content content) {
        return new DescriptionsFunc(content);
    }

    @Override
    public Object call() {
        return this.content.getDescriptions();
    }
}
