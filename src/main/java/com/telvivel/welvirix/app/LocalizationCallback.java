/*
 * Adapts a backend stream to a raw rx Action1 that casts each emitted value to BackendEnv and sets
 * it on the wrapped BackendSelector; a value of any other type throws ClassCastException.
 */
package com.telvivel.welvirix.app;

import com.telvivel.welvirix.app.services.environment.BackendEnv;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;

final class LocalizationCallback implements rx.functions.Action1 {
    private final BackendSelector backendSelector;

    private LocalizationCallback(BackendSelector backendSelector) {
        this.backendSelector = backendSelector;
    }

    static rx.functions.Action1 create(BackendSelector backendSelector) {
        return new LocalizationCallback(backendSelector);
    }

    @Override
    public void call(Object backendEnv) {
        backendSelector.setBackend((BackendEnv) backendEnv);
    }
}
