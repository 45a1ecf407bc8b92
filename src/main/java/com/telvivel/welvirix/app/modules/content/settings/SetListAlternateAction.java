/*
 * Adapts an ObservableValue into an RxJava Action1 that casts each emitted object to a List and
 * stores it with set; SettingsViewModel uses it for its visible settings list.
 */
package com.telvivel.welvirix.app.modules.content.settings;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class SetListAlternateAction implements Action1 {

    private final ObservableValue target;

    private SetListAlternateAction(final ObservableValue target) {
        this.target = target;
    }

    static Action1 wrap(final ObservableValue target) {
        return new SetListAlternateAction(target);
    }

    @Override
    public void call(Object o) {
        this.target.set((List) o);
    }
}
