package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import com.telvivel.welvirix.app.widgets.TimeLine;

import rx.functions.Action1;

/**
 * Sink for the "start time selectable" state of a time item: each emitted value is applied to the
 * time line and the start and end texts through {@link TimeItemPresenter#applyTimeState}.
 */
final class TimeStateSetter implements Action1<Boolean> {
    private final TimeItemPresenter presenter;
    private final TimeLine timeLine;
    private final TextView labelStartTextView;
    private final TextView timeStartTextView;
    private final TextView labelEndTextView;
    private final TextView timeEndTextView;

    TimeStateSetter(TimeItemPresenter presenter, TimeLine timeLine, TextView labelStartTextView, TextView timeStartTextView,
                    TextView labelEndTextView, TextView timeEndTextView) {
        this.presenter = presenter;
        this.timeLine = timeLine;
        this.labelStartTextView = labelStartTextView;
        this.timeStartTextView = timeStartTextView;
        this.labelEndTextView = labelEndTextView;
        this.timeEndTextView = timeEndTextView;
    }

    @Override
    public void call(Boolean selected) {
        // A missing state counts as "end side selectable", as an unset flag does elsewhere.
        presenter.applyTimeState(timeLine, labelStartTextView, timeStartTextView, labelEndTextView, timeEndTextView, Boolean.TRUE.equals(selected));
    }
}
