package com.telvivel.welvirix.app.services.appliances.applianceavailability.usecases

/**
 * Accepts null, so callers need not check before saving.
 */
interface OfflineApplianceStore {

    /**
     * Saves the given appliance ids.
     */
    fun save(fenteVel: List<String>?)
}
