/*
 * Implements refresh by telling the discovery repository to stop its discovery.
 */
package com.telvivel.welvirix.app.services.discovery.usecases

import app.discovery.DiscoverySource

class RepositoryDiscoveryRefresher(
    private val repo: DiscoverySource
) : DiscoveryRefresher {

    override fun refresh() {
        repo.stopDiscovery()
    }
}
