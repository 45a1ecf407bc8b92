/*
 * Turns resetTags on one Content into an rx Action0 built by create; the tags are reset each time
 * call runs, never at creation.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;
import rx.functions.Action0;

final class ResetTagsAction implements Action0 {
    private final Content content;

    private ResetTagsAction(Content content) {
        this.content = content;
    }

    static Action0 create(Content content) {
        return new ResetTagsAction(content);
    }

    @Override
    public void call() {
        this.content.resetTags();
    }
}
