/*
 * Answers the enabled check from the recognition settings repository, either by a one-off read or
 * by mapping its observed stream.
 */
package com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.usecases

import com.telvivel.welvirix.shared.utilities.extensions.isTrue
import app.mirivel.settings.RecognitionSettingsRepository
import rx.Observable

class IsObjectDetectionEnabledUCImpl(
    private val repo: RecognitionSettingsRepository
) : IsObjectDetectionEnabledUC {
    override fun isEnabled(haId: String): Boolean {
        val settings = repo.get(haId)
        // Missing settings or a null flag count as disabled, so the result is never null.
        return settings?.isEnabled == true
    }

    override fun observeEnabled(haId: String): Observable<Boolean> {
        // This applies the same rule as isEnabled: each null settings emission maps to false.
        return repo.observe(haId).map { it?.isEnabled == true }
    }
}
