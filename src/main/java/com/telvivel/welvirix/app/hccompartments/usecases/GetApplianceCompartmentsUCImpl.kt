/*
 * Streams the compartments of an appliance, ordered by z order. The CompartmentLayouts status list
 * gives the compartment identifiers, and the property keys of each list are fetched. The Position,
 * LengthX, LengthY and ZOrder values are located among those keys and observed together.
 * Compartments with any missing value are dropped, and the remaining ones are sorted by z index.
 */
package com.telvivel.welvirix.app.hccompartments.usecases

import com.telvivel.welvirix.app.hccompartments.model.Compartment
import app.homeappliance.data.ApplianceTypedReader
import lists.GetListPropertyKeysUC
import lists.GetListsUseCase
import app.logging2.loggerForClass
import app.model.Pose
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.map
import rx.Observable

class GetApplianceCompartmentsUCImpl(
    private val getListsUC: GetListsUseCase,
    private val getListPropertyKeysUC: GetListPropertyKeysUC,
    private val getPropertyValueUC: ApplianceTypedReader,
) : CompartmentListUseCase {

    private val logger = loggerForClass(GetApplianceCompartmentsUCImpl::class.java)

    /**
     * Substrings searched for in a compartment's property keys; the first key that contains the
     * value is the one observed.
     */
    enum class CompartmentKey(val value: String) {
        POSITION("Position"),
        LENGTH_X("LengthX"),
        LENGTH_Y("LengthY"),
        Z_ORDER("ZOrder")
    }

    private fun getCompartment(
        homeApplianceId: String,
        compartmentId: String,
        keys: List<String>,
    ): Observable<Compartment?> {
        val position =
            getCompartmentValue(homeApplianceId, CompartmentKey.POSITION, keys, Pose::class)
        val lengthX =
            getCompartmentValue(homeApplianceId, CompartmentKey.LENGTH_X, keys, Double::class)
        val lengthY =
            getCompartmentValue(homeApplianceId, CompartmentKey.LENGTH_Y, keys, Double::class)
        val zOrder = getCompartmentValue(homeApplianceId, CompartmentKey.Z_ORDER, keys, Integer::class)

        // combineLatest needs every source to emit once, which is why a missing key is replaced by
        // a single null emission rather than an empty stream.
        return Observable.combineLatest(position, lengthX, lengthY, zOrder)
        { position1: Pose?, lengthX1: Double?, lengthY1: Double?, zOrder1: Integer? ->
            if (position1 == null || lengthX1 == null || lengthY1 == null || zOrder1 == null) {
                logger.info("One or more init values of compartment $compartmentId are missing. Compartment will not be shown.")
                null
            } else {
                // Arguments go in the order id, width, height, x, y, z order, with the pose's x
                // and y narrowed to floats.
                Compartment(
                    compartmentId,
                    lengthX1.toFloat(),
                    lengthY1.toFloat(),
                    position1.x.toFloat(),
                    position1.y.toFloat(),
                    zOrder1.toInt(),
                )
            }
        }
    }

    // Emits null when none of the keys contains the requested compartment value.
    private fun <T : Any> getCompartmentValue(
        homeApplianceId: String,
        compartmentKey: CompartmentKey,
        keys: List<String>,
        classType: KClass<T>,
    ): Observable<T?> {
        // Matching is by substring, so a key such as "Compartment.LengthX" matches LENGTH_X; if no
        // key matches, the value counts as missing.
        val key = keys.find { it.contains(compartmentKey.value) }
        return if (key == null) {
            Observable.just(null)
        } else {
            getPropertyValueUC.observe(homeApplianceId, key, classType)
        }
    }

    private fun getCompartmentKeys(
        homeApplianceId: String,
        compartmentListKeys: List<String>,
    ): List<Observable<Pair<String, List<String>>>> {
        // Pairs each list key with its property keys so that the compartment id travels with the
        // keys it was resolved from.
        return compartmentListKeys.map { key ->
            getListPropertyKeysUC.executeRx(homeApplianceId, key)
                .map { Pair(key, it) }
                .asObservableWithDefaults()
        }
    }

    override fun observeCompartments(homeApplianceId: String): Observable<List<Compartment>> {
        return getListsUC.executeRx(
            homeApplianceId,
            "Refrigeration.Common.StatusList.Appliance.CompartmentLayouts"
        ).asObservableWithDefaults()
            .switchMap { compartmentIdentifiers ->
                if (compartmentIdentifiers.isEmpty()) {
                    Observable.just(emptyList())
                } else {
                    ObservableUtils.combineAs(getCompartmentKeys(homeApplianceId, compartmentIdentifiers)
                        .map { compartmentKeysObservable ->
                            compartmentKeysObservable.flatMap {
                                getCompartment(homeApplianceId, it.first, it.second)
                            }
                        }) {
                        // The sort is ascending, so z orders 3 and 1 put the compartment with 1
                        // first; sortedBy is stable, so ties keep their list order.
                        it.filterNotNull()
                            .sortedBy { compartment -> compartment.zIndex }
                    }
                }
            }
    }
}
