/*
 * Exposes the TEASER_ORDERING feature toggle as a Flow of its on/off state.
 */
package com.telvivel.welvirix.app.hcteasers.usecases

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class IsTeaserOrderingEnabledUCImpl(
    private val isFeatureToggleEnabledUC: FeatureToggleChecker
) : IsTeaserOrderingEnabledUC {

    /**
     * distinctUntilChanged drops repeated equal values, so collectors only see an emission when
     * the toggle actually flips.
     */
    override fun observeEnabled(): Flow<Boolean> =
        isFeatureToggleEnabledUC.observeToggle(FeatureToggle.TEASER_ORDERING).asFlow().distinctUntilChanged()
}
