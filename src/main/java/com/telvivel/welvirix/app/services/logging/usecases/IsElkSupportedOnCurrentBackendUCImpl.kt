/*
 * Turns the stream of current backends into a stream of flags: each backend the backend service
 * emits maps to true when it is in BackendConfig.backends.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import app.backend.BackendConfig
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import rx.Observable

class IsElkSupportedOnCurrentBackendUCImpl(
    private val backendServiceProvider: BackendServiceProvider
) : IsElkSupportedOnCurrentBackendUC {
    override fun execute(): Observable<Boolean> {
        // map emits once for each upstream emission, so every backend change produces a fresh
        // answer.
        return backendServiceProvider.getBackendService().observeCurrentBackend()
            .map { it in BackendConfig.backends }
    }
}
