package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases

import app.value.KeyVisualImageState
import rx.Observable

/**
 * Provides the key visual image state for the smart grow appliance.
 */
interface GetDalnoMexKeyVisualImageStateUC {
    /**
     * Takes no appliance id, so every smart grow appliance gets the same stream.
     */
    fun executeRx(): Observable<KeyVisualImageState>
}
