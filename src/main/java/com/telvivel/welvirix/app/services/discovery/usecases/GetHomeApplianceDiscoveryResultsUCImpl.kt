/*
 * Exposes repository discovery results directly and as a Flow that re-reads the full list whenever
 * discovery reports a found, updated or removed appliance.
 */
package com.telvivel.welvirix.app.services.discovery.usecases

import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import app.discovery.DiscoverySource
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import rx.Observable

class GetHomeApplianceDiscoveryResultsUCImpl(
    private val repo: DiscoverySource
) : GetHomeApplianceDiscoveryResultsUC {

    override fun getDiscoveryResults(): List<HomeApplianceDiscoveryResult> = repo.getResults()

    override fun observeDiscoveryResults(): Flow<List<HomeApplianceDiscoveryResult>> =
        callbackFlow {
            // Each event only triggers a fresh getResults snapshot, and the event's own payload is
            // unused; onBackpressureBuffer holds events while the blocking send waits.
            val subscription = Observable.merge(
                HomeApplianceDiscovery.foundEvent.observable,
                HomeApplianceDiscovery.updatedEvent.observable,
                HomeApplianceDiscovery.removedEvent.observable
            ).onBackpressureBuffer()
                .subscribe({
                    // an interrupted blocking send is ignored
                    try {
                        trySendBlocking(repo.getResults())
                    } catch (e: InterruptedException) {}
                }, {
                    // An Rx error closes the flow with that exception, while completion closes it
                    // normally.
                    close(it)
                }, {
                    close()
                })

            // emit the current results right away
            trySendBlocking(repo.getResults())

            // Unsubscribing when the collector cancels stops further sends.
            awaitClose {
                subscription.unsubscribe()
            }
        }
}
