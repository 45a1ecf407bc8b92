/*
 * Declares the one operation used to refresh home appliance discovery.
 */
package com.telvivel.welvirix.app.services.discovery.usecases

interface DiscoveryRefresher {

    fun refresh()
}
