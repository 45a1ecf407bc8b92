/*
 * Rx action that turns each emitted value into the feedback view's busy-indicator flag.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import com.telvivel.welvirix.app.widgets.FeedbackView;

import rx.functions.Action1;

final class FeedbackBusyIndicatorAction implements Action1 {

    private final FeedbackView feedbackView;

    private FeedbackBusyIndicatorAction(FeedbackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    static Action1 create(FeedbackView feedbackView) {
        return new FeedbackBusyIndicatorAction(feedbackView);
    }

    @Override
    public void call(Object o) {
        // Each value is cast to Boolean, so the bound stream must emit Booleans only.
        feedbackView.setShowBusyIndicator((Boolean) o);
    }
}
