package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

/**
 * Rx action that sets the progress view's text. The emitted values must be Strings, otherwise a
 * ClassCastException is thrown.
 */
final class TextBinding implements Action1<Object> {

    private final ProgressView progressView;

    private TextBinding(ProgressView pv) {
        this.progressView = pv;
    }

    /**
     * Creates a {@code TextBinding} for the given {@link ProgressView}
     *
     * @param progressView A {@link ProgressView} to which the text will be set
     * @return An {@code Action1<Object>} that wraps the given {@link ProgressView}
     */
    static Action1<Object> create(ProgressView progressView) {
        return new TextBinding(progressView);
    }

    @Override
    public void call(Object superiorProgressText) { progressView.setText((String) superiorProgressText); };
}
