/*
 * Action1 adapter that passes each emitted value, without a cast, to an ObservableValue's set;
 * DoubleOptionTimeItemView uses it to push the model's selected section into the segmented
 * control.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class SegmentSelectionBinder implements Action1 {
    private final ObservableValue subject;

    private SegmentSelectionBinder(ObservableValue subject) {
        this.subject = subject;
    }

    static Action1 create(ObservableValue subject) {
        return new SegmentSelectionBinder(subject);
    }

    @Override
    public void call(Object selectedSegment) {
        this.subject.set(selectedSegment);
    }
}
