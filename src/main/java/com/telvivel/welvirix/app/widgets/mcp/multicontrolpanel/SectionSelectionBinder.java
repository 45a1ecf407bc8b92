/*
 * Action1 adapter that passes each emitted value, without a cast, to a ValueConsumer's set, so an
 * Rx stream can push values into a writable property.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import reactive.bindings.property.ValueConsumer;

import rx.functions.Action1;

final class SectionSelectionBinder implements Action1 {
    private final ValueConsumer subject;

    private SectionSelectionBinder(ValueConsumer subject) {
        this.subject = subject;
    }

    static Action1 create(ValueConsumer subject) {
        return new SectionSelectionBinder(subject);
    }

    @Override
    public void call(Object selectedSegment) {
        this.subject.set(selectedSegment);
    }
}
