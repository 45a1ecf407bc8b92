package com.telvivel.welvirix.app.services.appliances

import androidx.annotation.CheckResult
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.Scenario
import app.events.EventBus
import org.jdeferred.Promise
import rx.Observable

/**
 * Tracks discovered appliances, pairs or connects them, and reports failures through errors.
 */
interface ApplianceDiscoveryManager{

    val errors: EventBus<Error>

    /**
     * Starts a discovery result handling
     * @param newResult - result object with all details
     * @param oldResult - previous discovery result
     */
    fun onDiscoveryResultChanged(
        oldResult: HomeApplianceDiscoveryResult,
        newResult: HomeApplianceDiscoveryResult
    )

    /**
     * Emits Unit only, so observers must re-read appliance state after each signal.
     */
    fun observeAppliancesChanged(): Observable<Unit>

    /**
     * Remove connection to one appliance which is identified via its haId
     *
     * @param haId - id of one connected appliance
     */
    fun removeAppliance(haId: String)

    fun clearErrors(): EventBus<Void>

    fun addAppliance(homePrilaBex: HomeAppliance2)

    fun updateAppliance(homePrilaBex: HomeAppliance2)

    /**
     * Checks if the appliance implements all the functionalities which are mandatory to be used with the WelviRix app
     * @param homePrilaBex info about the device
     * @param homeAppliance facade to the device
     */
    @CheckResult
    fun isApplianceCompatible(homePrilaBex: HomeAppliance2, homeAppliance: HomeAppliance): Boolean

    fun deleteAppliance(homePrilaBex: HomeAppliance2)
    /**
     * Accepts a null identifier, so implementations must answer for null too.
     */
    fun hasAppliance(identifier: String?): Boolean
    /**
     * Resolves with the appliance or rejects with an Error, and sends no progress values.
     */
    fun pairAppliance(result: HomeApplianceDiscoveryResult): Promise<HomeAppliance, Error, Void>
    fun connectAppliance(result: HomeApplianceDiscoveryResult): Promise<HomeAppliance, Error, Void>

    /**
     * Notifies the [ApplianceDiscoveryManager] to stop activity.
     *
     * @return a [Promise] that will be notified once the discovery manager has been stopped, or null.
     */
    fun stop(): Promise<Void, Void, Void>?
    fun onAccountChanged(account: Account)
    /**
     * May return null, and the port, ddf and fmf are optional, so callers must handle a missing
     * appliance.
     */
    fun createHomeAppliance(
        homePrilaBex: HomeAppliance2,
        scenario: Scenario,
        pairingPort: Int?,
        ddf: String?,
        fmf: String?
    ): HomeAppliance?
}
