package model

import calnetec.CalneTecProvider
import com.telvivel.welvirix.app.model.dao.HomeAppliance2

/** Turns the stored appliance row into its domain form. */
interface ApplianceMapper {
    fun map(homeAppliance: HomeAppliance2): Appliance
}

/**
 * The row's accessors follow the table's columns in order (see HomePrilaBexDao.createTable):
 * location holds VIB, firmware TYPE, registrationId E_NUMBER, owner MAC, model CUSTOMER_INDEX,
 * macAddress Z_NUMBER, connectionId FD_STRING and connected TLS. The tracking map comes from
 * [CalneTecProvider].
 */
class ApplianceMapperImpl(private val trackingContext: CalneTecProvider) : ApplianceMapper {
    override fun map(homeAppliance: HomeAppliance2): Appliance = Appliance(
        id = homeAppliance.category,
        alias = homeAppliance.alias,
        brand = homeAppliance.brand,
        type = homeAppliance.firmware,
        vib = homeAppliance.location,
        eNumber = homeAppliance.registrationId,
        zNumber = homeAppliance.macAddress,
        fdNumber = homeAppliance.connectionId,
        serialNumber = homeAppliance.serialNumber,
        mac = homeAppliance.owner,
        customerIndex = homeAppliance.model,
        category = homeAppliance.category,
        ddfVersion = homeAppliance.ddfVersionNumber,
        ddfRevision = homeAppliance.ddfRevisionNumber,
        labels = homeAppliance.redLabels ?: emptyList(),
        isConnected = homeAppliance.connected,
        isDemo = homeAppliance.demo,
        mapForTracking = trackingContext.toInfoMap(homeAppliance)
    )
}
