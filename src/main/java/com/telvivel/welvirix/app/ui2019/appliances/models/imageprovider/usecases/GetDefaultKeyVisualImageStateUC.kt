/*
 * Streams the fallback key visual image state for the given appliance id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases

import app.value.KeyVisualImageState
import rx.Observable

interface GetDefaultKeyVisualImageStateUC {
    fun executeRx(haId: String): Observable<KeyVisualImageState>
}
