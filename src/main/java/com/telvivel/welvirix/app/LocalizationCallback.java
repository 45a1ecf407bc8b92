package com.telvivel.welvirix.app;

import com.telvivel.welvirix.app.services.environment.BackendEnv;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;

/**
 * Passes each emitted backend environment on to the selector; each value is cast to BackendEnv.
 */
final class LocalizationCallback implements rx.functions.Action1 {
    private final BackendSelector localizationRepository;

    private LocalizationCallback(BackendSelector localizationRepository) {
        this.localizationRepository = localizationRepository;
    }

    static rx.functions.Action1 create(BackendSelector localizationRepository) {
        return new LocalizationCallback(localizationRepository);
    }

    @Override
    public void call(Object backendEnv) {
        localizationRepository.setBackend((BackendEnv) backendEnv);
    }
}
