package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

/**
 * Starts the appliance onboarding.
 */
data class StartApplianceOnboardingEvent(
    val identifier: String,
    val type: String,
    val homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult? = null
) :
    Event2
