/*
 * Streams key visual image states for the washer-dryer with the given appliance id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases

import app.value.KeyVisualImageState
import rx.Observable

interface GetWasherDryerKeyVisualImageStateUC {
    fun executeRx(haId: String): Observable<KeyVisualImageState>
}
