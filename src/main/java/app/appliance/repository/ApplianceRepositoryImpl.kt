/*
 * Implements ApplianceRepository by forwarding every call unchanged to an injected
 * ApplianceSource, keeping no state of its own.
 */
package app.appliance.repository

import appliance.Appliance
import com.telvivel.welvirix.app.hcpersist.appliances.sources.ApplianceSource
import rx.Observable

public class ApplianceRepositoryImpl(
    private val applianceSource: ApplianceSource
) : ApplianceRepository {
    /**
     * Both observe methods read from the source's Rx2-named getters, getRx2 and getAllRx2, rather
     * than its plain get calls.
     */
    override fun observeAppliance(homeApplianceId: String): Observable<Appliance?> =
        applianceSource.getRx2(homeApplianceId)

    override fun observeAppliances(): Observable<List<Appliance>> =
        applianceSource.getAllRx2()

    override fun get(homeApplianceId: String): Appliance? =
        applianceSource[homeApplianceId]

    override fun getAll(): List<Appliance> = applianceSource.getAll()
}
