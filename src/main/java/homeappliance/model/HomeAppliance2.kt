/*
 * Models one home appliance identified by a string, exposing its type, brand, description and
 * states both as current values and as Flow streams. Properties, nodes and programs are looked up
 * by string key, and value changes, program selection and program start report their outcome as a
 * Boolean.
 */
package homeappliance.model

import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionState
import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionType
import com.telvivel.welvirix.core.homeappliance.api.data.ErrorState
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.api.data.ProductBrand
import com.telvivel.welvirix.core.homeappliance.api.data.ServiceState
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow

/**
 * Five seconds; changePropertyValue uses this timeout when the caller passes none.
 */
private const val DEFAULT_TIMEOUT_MILLIS = 5000

interface HomeAppliance2 {
    val identifier: String

    val type: HomeApplianceGroup

    fun observeType(): Flow<HomeApplianceGroup>

    val brand: ProductBrand

    fun observeBrand(): Flow<ProductBrand>

    val description: ApplianceDescription

    fun observeInitialized(): Flow<Boolean>

    val isInitialized: Boolean

    val isActive:Boolean

    /** Emits null while the appliance has no such property (or isn't initialized yet). */
    fun observeProperty(key: String): Flow<Property2<Any>?>

    /**
     * Takes a nullable value and no timeout, unlike changePropertyValue, which needs a non-null
     * value and a Duration.
     */
    fun setPropertyValue(key: String, value: Any?): Boolean

    fun changePropertyValue(
        key: String,
        value: Any,
        timeout: Duration = DEFAULT_TIMEOUT_MILLIS.milliseconds
    ): Boolean

    fun getProperty(key: String): Property2<Any>?

    fun getNode(key: String): ProgramGroup?

    fun observeNode(key: String): Flow<ProgramGroup?>

    fun hasProperty(key: String): Boolean

    /**
     * The group key may be null, while the returned list is never null.
     */
    fun getPrograms(programGroupKey: String?): List<Program>

    /**
     * Unlike changePropertyValue, this method and startProgram give the timeout no default, so
     * callers must pass one; option keys and values may both be null.
     */
    fun selectProgram(
        key: String,
        options: Map<String?, Any?>,
        timeout: Duration
    ): Boolean

    fun startProgram(
        key: String,
        options: Map<String?, Any?>,
        timeout: Duration
    ): Boolean

    fun observeConnectionState(): Flow<ConnectionState>

    fun getConnectionState(): ConnectionState

    fun observeErrorState(): Flow<ErrorState>

    fun getErrorState(): ErrorState

    fun observeServiceState(): Flow<ServiceState>

    fun getServiceState(): ServiceState

    fun observeConnectionType(): Flow<ConnectionType>

    fun getConnectionType(): ConnectionType

    fun observeLinkType(): Flow<ConnectionType>

    fun getLinkType(): ConnectionType

    fun observeConnected(): Flow<Boolean>

    fun getBasicInfo(): ComBasicInfo?
}
