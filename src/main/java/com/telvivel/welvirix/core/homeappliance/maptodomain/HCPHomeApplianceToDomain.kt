/*
 * Adapts a service-layer appliance to the domain appliance interface by wrapping it in an
 * anonymous object that forwards each call and maps service values to domain types. Plain getters
 * read the current value of a service holder through get(), while the observe methods turn that
 * holder's observe() stream into a Flow and map each emission. The service state acts as a gate:
 * type, brand, programs, properties and nodes answer with UNDEFINED, an empty list or null until
 * that state is one of the initialized states. Timeouts arrive as a Duration and go to the service
 * as whole milliseconds.
 */
package com.telvivel.welvirix.core.homeappliance.maptodomain

import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionState
import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionType
import com.telvivel.welvirix.core.homeappliance.api.data.ErrorState
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.api.data.ProductBrand
import com.telvivel.welvirix.core.homeappliance.api.data.ServiceState
import com.telvivel.welvirix.hcpservice.COMBasicInfo
import com.telvivel.welvirix.hcpservice.HomeAppliance as HCPHomeAppliance
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import homeappliance.model.HomeAppliance2 as Appliance
import homeappliance.model.ApplianceDescription
import homeappliance.model.ProgramGroup as ApplianceEntityList
import homeappliance.model.ComBasicInfo
import homeappliance.model.Program
import homeappliance.model.Property2 as Property

// Service states in which the appliance counts as initialized.
private fun ServiceState?.hasInitializedState(): Boolean =
    when (this) {
        // Only these six states give true. A null receiver and every other state fall to the else
        // branch.
        ServiceState.DATA_MODEL_AVAILABLE,
        ServiceState.INITIALIZED,
        ServiceState.NO_CREDENTIALS,
        ServiceState.CREDENTIALS_EXCHANGE,
        ServiceState.SOFT_ACCESS_POINT,
        ServiceState.BLUETOOTH_PAIRING,
        -> true
        else -> {
            false
        }
    }

/**
 * The returned object keeps no state of its own apart from haId. Each call reads the wrapped
 * appliance again, so results follow its latest state.
 */
fun HCPHomeAppliance.toDomain(haId: String): Appliance =
    object : Appliance {
        // The timeout is cut to whole milliseconds and then to Int, so 5 seconds becomes 5000.
        // toInt keeps only the low 32 bits, so durations beyond Int.MAX_VALUE milliseconds do not
        // pass through unchanged.
        override fun selectProgram(
            key: String,
            options: Map<String?, Any?>,
            timeout: Duration,
        ): Boolean = this@toDomain.selectProgram(key, options, timeout.inWholeMilliseconds.toInt())

        override fun startProgram(
            key: String,
            options: Map<String?, Any?>,
            timeout: Duration,
        ): Boolean = this@toDomain.startProgram(key, options, timeout.inWholeMilliseconds.toInt())

        // This goes through executeCommand with no timeout argument. changePropertyValue below
        // uses changeProperty with a timeout instead.
        override fun setPropertyValue(
            key: String,
            value: Any?,
        ): Boolean = this@toDomain.executeCommand(key, value, null)

        override fun changePropertyValue(
            key: String,
            value: Any,
            timeout: Duration,
        ): Boolean = this@toDomain.changeProperty(key, value, timeout.inWholeMilliseconds.toInt())

        override fun getConnectionType(): ConnectionType = this@toDomain.connectionType().get().toDomainConnectionType()

        override fun getConnectionState(): ConnectionState = this@toDomain.connectionState().get().toDomainConnectionState()

        // A null service state reads as NOT_INITIALIZED. That value is not in the initialized set,
        // so isInitialized is false in that case.
        override fun getServiceState(): ServiceState = this@toDomain.serviceState().get()?.toDomainServiceState() ?: ServiceState.NOT_INITIALIZED

        override fun getErrorState(): ErrorState = this@toDomain.errorState().get().toDomainErrorState()

        override fun getLinkType(): ConnectionType = this@toDomain.activeConnectionType().get().toDomainConnectionType()

        // The gate is checked on every access, so two reads can differ if the service state
        // changes between them.
        override val type: HomeApplianceGroup get() =
            if (isInitialized) {
                this@toDomain.homeApplianceDescription.group.toDomainHomeApplianceGroup()
            } else {
                HomeApplianceGroup.UNDEFINED
            }

        override val brand: ProductBrand get() =
            if (isInitialized) {
                this@toDomain.homeApplianceDescription.brand.toDomainProductBrand()
            } else {
                ProductBrand.UNDEFINED
            }

        // Unlike type and brand, the description is built without checking isInitialized.
        override val description: ApplianceDescription get() = this@toDomain.homeApplianceDescription.toDomainApplianceDescription()

        // This gives null when the service has no COM info. Otherwise it copies the info into the
        // domain type.
        override fun getBasicInfo(): ComBasicInfo? = this@toDomain.comInfo().get()?.toDomainVersion()

        override val identifier: String get() = haId

        // The type getter re-reads the service state with get() while mapping, so a true emission
        // can still yield UNDEFINED if the state has changed since.
        override fun observeType(): Flow<HomeApplianceGroup> =
            observeInitialized().map {
                if (it) {
                    type
                } else {
                    HomeApplianceGroup.UNDEFINED
                }
            }

        override fun observeBrand(): Flow<ProductBrand> =
            observeInitialized().map {
                if (it) {
                    brand
                } else {
                    ProductBrand.UNDEFINED
                }
            }

        // For example, SOFT_ACCESS_POINT gives true, and a null state becomes NOT_INITIALIZED and
        // gives false.
        override val isInitialized: Boolean get() = getServiceState().hasInitializedState()

        override val isActive: Boolean get() = isInitialized && getConnectionState() == ConnectionState.CONNECTED

        override fun observeInitialized(): Flow<Boolean> = observeServiceState().map { it.hasInitializedState() }

        // combine waits until both flows have emitted once. After that it emits on each change of
        // either one, pairing it with the latest value of the other.
        override fun observeConnected(): Flow<Boolean> =
            combine(observeInitialized(), observeConnectionState()) { isInitialized, connectionState ->
                isInitialized && connectionState == ConnectionState.CONNECTED
            }

        // Null entries from the service are dropped before mapping, so the result holds only
        // converted programs.
        override fun getPrograms(programGroupKey: String?): List<Program> =
            if (isInitialized) {
                this@toDomain.getPrograms(programGroupKey).filterNotNull().map { it.toDomain() }
            } else {
                emptyList()
            }

        override fun observeConnectionType(): Flow<ConnectionType> =
            this@toDomain.activeConnectionType().observe().asFlow().map { it.toDomainConnectionType() }

        override fun observeLinkType(): Flow<ConnectionType> =
            this@toDomain.connectionType().observe().asFlow().map { it.toDomainConnectionType() }

        override fun observeConnectionState(): Flow<ConnectionState> =
            this@toDomain.connectionState().observe().asFlow().map { it.toDomainConnectionState() }

        override fun observeServiceState(): Flow<ServiceState> =
            this@toDomain.serviceState().observe().asFlow().map { it?.toDomainServiceState() ?: ServiceState.NOT_INITIALIZED }

        override fun observeErrorState(): Flow<ErrorState> =
            this@toDomain.errorState().observe().asFlow().map { it.toDomainErrorState() }

        // The property is looked up in the description only after the initialized check, so an
        // uninitialized appliance always answers null.
        override fun getProperty(key: String): Property<Any>? =
            if (isInitialized) this@toDomain.homeApplianceDescription.getProperty<Any>(key)?.toDomain() else null

        override fun observeProperty(key: String): Flow<Property<Any>?> =
            observeInitialized().map { initialized ->
                if (initialized) {
                    // This lookup runs again for each service-state emission, so a repeated
                    // initialized state emits the property again.
                    homeApplianceDescription
                        .getProperty<Any>(key)
                        ?.toDomain()
                } else {
                    null
                }
            }

        // Nodes come from the description's entityLists map. A missing key or an uninitialized
        // appliance gives null.
        override fun getNode(key: String): ApplianceEntityList? =
            if (isInitialized) this@toDomain.homeApplianceDescription.entityLists[key]?.toDomain() else null

        override fun observeNode(key: String): Flow<ApplianceEntityList?> =
            observeInitialized().map { initialized ->
                if (initialized) {
                    homeApplianceDescription.entityLists[key]?.toDomain()
                } else {
                    null
                }
            }

        // This is forwarded without the initialized check that getProperty applies.
        override fun hasProperty(key: String): Boolean = this@toDomain.hasProperty(key)
    }

/**
 * Copies version, software version and hardware version into the domain type, in that order.
 */
private fun COMBasicInfo.toDomainVersion(): ComBasicInfo =
    ComBasicInfo(
        version,
        softwareVersion,
        hardwareVersion,
    )
