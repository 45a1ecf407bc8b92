/*
 * Adapts an ObservableValue into an Action1 that stores each emitted value, cast to Boolean, so it
 * can be bound as a subscriber; a non-Boolean value throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import rx.functions.Action1;
import reactive.bindings.property.ObservableValue;

final class BooleanSubjectSetter implements Action1 {
    private final ObservableValue subject;

    static Action1 of(final ObservableValue subject) {
        return new BooleanSubjectSetter(subject);
    }

    private BooleanSubjectSetter(final ObservableValue subject) {
        this.subject = subject;
    }

    @Override
    public void call(final Object value) {
        subject.set((Boolean)value);
    }
}
