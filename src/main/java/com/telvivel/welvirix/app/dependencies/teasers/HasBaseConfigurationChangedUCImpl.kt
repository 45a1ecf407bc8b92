/*
 * Produces a refresh signal that fires when the current account ID, the user's country or the
 * authenticated REST client changes. Each source is deduplicated on its real values, reduced to
 * Unit and merged with combine.
 */
package com.telvivel.welvirix.app.dependencies.teasers

import app.refresh.RefreshSignal
import app.restclient.RestClientProvider
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetUserCountryUC
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class HasBaseConfigurationChangedUCImpl(
    private val getCurrentAccountIdUC: GetCurrentAccountIdUC,
    private val getUserCountryUC: GetUserCountryUC,
    private val getAuthenticatedRestClientProvider: RestClientProvider,
) : RefreshSignal {

    /**
     * A flow that emits whenever account ID, country code, or REST client changes.
     */
    override fun observeRefresh(): Flow<Unit> {
        // Deduplication must come before mapping to Unit, because after mapping every element is
        // equal and later changes would be dropped.
        val accountFlow = getCurrentAccountIdUC.executeRx().asFlow().distinctUntilChanged()
        val countryFlow = getUserCountryUC.executeRx().asFlow().distinctUntilChanged()
        val restClientFlow = getAuthenticatedRestClientProvider.observeRestClient().distinctUntilChanged()

        // Nothing is emitted until all three flows have emitted at least once; after that, each
        // new value from any flow triggers one emission.
        return combine(
            accountFlow.map { Unit },
            countryFlow.map { Unit },
            restClientFlow.map { Unit },
        ) { _, _, _ -> Unit }
    }
}
