/*
 * Wraps an ObservableValue as an Action1 that stores each emitted value cast to String;
 * TimeZoneSettingItem binds it to keep the picker dialog's title current.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import rx.functions.Action1;
import reactive.bindings.property.ObservableValue;

final class CaptionSetter implements Action1 {
    private final ObservableValue subject;

    static Action1 of(final ObservableValue subject) {
        return new CaptionSetter(subject);
    }

    private CaptionSetter(final ObservableValue subject) {
        this.subject = subject;
    }

    @Override
    public void call(final Object value) {
        subject.set((String)value);
    }
}
