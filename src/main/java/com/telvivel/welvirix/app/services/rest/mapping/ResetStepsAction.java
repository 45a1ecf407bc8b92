/*
 * Runs resetSteps on the wrapped Content when call is invoked; instances come only from of, and a
 * null Content fails only when called.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;

import rx.functions.Action0;

final class ResetStepsAction implements Action0 {
    private final Content content;

    private ResetStepsAction(Content content) {
        this.content = content;
    }

    static Action0 of(Content content) {
        return new ResetStepsAction(content);
    }

    @Override
    public void call() {
        this.content.resetSteps();
    }
}
