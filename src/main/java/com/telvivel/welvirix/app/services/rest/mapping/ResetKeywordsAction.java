/*
 * Runs resetKeywords on the wrapped Content when call is invoked; instances come only from of, and
 * a null Content fails only when called.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;

import rx.functions.Action0;

final class ResetKeywordsAction implements Action0 {
    private final Content content;

    private ResetKeywordsAction(Content content) {
        this.content = content;
    }

    static Action0 of(Content content) {
        return new ResetKeywordsAction(content);
    }

    @Override
    public void call() {
        this.content.resetKeywords();
    }
}
