package com.telvivel.welvirix.app.services.logging.usecases

import rx.Observable

/**
 * The implementation can emit more than once, on each backend change.
 */
interface IsElkSupportedOnCurrentBackendUC {
    /**
     * If current backend supports collecting ELK logs.
     */
    fun execute(): Observable<Boolean>
}
