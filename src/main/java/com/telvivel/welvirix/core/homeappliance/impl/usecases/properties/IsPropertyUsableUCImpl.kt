/*
 * Decides whether an appliance property meets a required access type by combining four injected
 * checks: presence, availability, readability and writability. Presence gates everything, so an
 * absent property gives false without asking the other three. Otherwise availability is required
 * for every access type, and readability and writability are joined according to the requested
 * type. observeAccess applies these rules to streams and hasAccess applies them to current values.
 * Changing one of the two methods without the other makes them disagree.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.api.data.RequiredAccessType
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import com.telvivel.welvirix.shared.utilities.extensions.orAll
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceConnectionReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.BooleanValueReader
import app.homeappliance.data.RequiredAccessChecker

class IsPropertyUsableUCImpl(
    private val hasPropertyUC: BooleanValueReader,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val isPropertyReadableUC: ApplianceConnectionReader,
    private val isPropertyWritableUC: ApplianceStateReader
) : RequiredAccessChecker {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeAccess(homeApplianceId: String, key: String, accessType: RequiredAccessType): Flow<Boolean> =
        hasPropertyUC.observeBoolean(homeApplianceId, key).asFlow()
            .flatMapLatest { hasProperty ->
                if (hasProperty) {
                    // These three streams are created again each time presence emits true, and
                    // flatMapLatest abandons them once presence emits again.
                    val available = isPropertyAvailableUC.observeAvailability(homeApplianceId, key)
                    val readable = isPropertyReadableUC.observeConnection(homeApplianceId, key)
                    val writable = isPropertyWritableUC.observeState(homeApplianceId, key)

                    // The branches follow the same boolean rules as the when in hasAccess,
                    // expressed through the andAll and orAll stream helpers.
                    when (accessType) {
                        RequiredAccessType.READ -> andAll(available, readable)
                        RequiredAccessType.WRITE -> andAll(available, writable)
                        RequiredAccessType.READ_WRITE -> andAll(available, readable, writable)
                        RequiredAccessType.READ_OR_WRITE -> andAll(available, orAll(readable, writable))
                    }
                } else {
                    // While the property is absent, observers get a single false until presence
                    // emits again.
                    flowOf(false)
                }
            }

    override fun hasAccess(homeApplianceId: String, key: String, accessType: RequiredAccessType): Boolean =
        if (hasPropertyUC.getBoolean(homeApplianceId, key)) {
            // All three checks run before the when, even if the requested access type uses only
            // some of them.
            val available = isPropertyAvailableUC.getAvailability(homeApplianceId, key)
            val readable = isPropertyReadableUC.getConnection(homeApplianceId, key)
            val writable = isPropertyWritableUC.getState(homeApplianceId, key)

            when (accessType) {
                RequiredAccessType.READ -> available && readable
                RequiredAccessType.WRITE -> available && writable
                RequiredAccessType.READ_WRITE -> available && readable && writable
                // For example, available true, readable false and writable true gives true. If
                // available is false, the result is false whatever the other two are.
                RequiredAccessType.READ_OR_WRITE -> available && (readable || writable)
            }
        } else {
            false
        }
}
