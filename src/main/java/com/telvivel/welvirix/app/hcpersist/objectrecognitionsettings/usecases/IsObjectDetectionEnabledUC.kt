/*
 * Declares a check, keyed by haId, of whether object detection is enabled, either read once or
 * observed.
 */
package com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.usecases

import rx.Observable

interface IsObjectDetectionEnabledUC {
    fun isEnabled(haId: String): Boolean
    fun observeEnabled(haId: String): Observable<Boolean>
}
