package com.telvivel.welvirix.app.homeappliance.usecases

/**
 * Supplies the raw red label strings for one appliance.
 */
interface RedLabelsUseCase {
    /**
     * Retrieves the red labels for the given appliance.
     */
    fun getRedLabels(haId: String): rx.Observable<List<String>>
}
