/*
 * Runs resetSections on the wrapped Content when call is invoked; instances come only from of, and
 * a null Content fails only when called.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.model.dao.Content;

import rx.functions.Action0;

final class ResetSectionsAction implements Action0 {
    private final Content content;

    private ResetSectionsAction(Content content) {
        this.content = content;
    }

    static Action0 of(Content content) {
        return new ResetSectionsAction(content);
    }

    @Override
    public void call() {
        this.content.resetSections();
    }
}
