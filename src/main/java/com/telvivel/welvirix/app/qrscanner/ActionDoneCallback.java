/*
 * Adapts an RxJava Action1 to a jdeferred DoneCallback, so a promise's resolved value reaches the
 * action.
 */
package com.telvivel.welvirix.app.qrscanner;

import org.jdeferred.DoneCallback;

import rx.functions.Action1;

final class ActionDoneCallback implements DoneCallback {
    private final Action1 action;

    private ActionDoneCallback(Action1 action) {
        this.action = action;
    }

    static DoneCallback create(Action1 action) {
        return new ActionDoneCallback(action);
    }

    @Override public void onDone(Object result) {
        // Throws ClassCastException if the resolved value is neither a Boolean nor null.
        action.call((Boolean) result);
    }
}
