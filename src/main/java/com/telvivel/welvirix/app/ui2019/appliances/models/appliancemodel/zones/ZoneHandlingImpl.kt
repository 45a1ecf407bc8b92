/*
 * Adapts an ApplianceModel to the ZoneHandling interface for oven and hob appliance groups,
 * exposing zone properties found in the appliance's entity lists. Entity lists are kept only when
 * their key contains the group's prefix, and are offered both as a snapshot list and as an Rx
 * stream. Properties are matched by a key suffix from ZoneProperty and by a zone-name substring,
 * then combined with appliance size values to give relative sizes and poses. Groups other than
 * OVEN and HOB map to null in the private mappers, and callers fall back to empty lists, null,
 * false, UNDEFINED or 0.0.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones

import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.hcpservice.Access
import com.telvivel.welvirix.hcpservice.EntityList
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.Pose2D
import rx.Observable
import rx.Scheduler
import app.cooking.zone.HobZoneStateKeys
import app.cooking.zone.OvenZoneStateKeys
import app.cooking.zone.ZoneStateKeys

/**
 * Keeps only the model reference; each getter re-reads applianceInformation.homeApplianceGroup on
 * every call instead of caching it, so a changed group is seen on the next access.
 */
class ZoneHandlingImpl(homeApplianceModel: ApplianceModel) : ZoneHandling {
    private val applianceModel = homeApplianceModel

    /**
     * True only for OVEN and HOB, because both mappers return null for any other group;
     * getProperties and getPropertyList short-circuit to empty results when this is false.
     */
    override val isReady: Boolean
        get() = toZoneStateKeys(applianceModel.applianceInformation.homeApplianceGroup) != null && toPrefix(applianceModel.applianceInformation.homeApplianceGroup) != null

    override val zoneEntities: Observable<List<EntityList>>
        get() {
            val listObservable =
                applianceModel.applianceModel.observeEntityList()
            // A null emission becomes an empty list; a non-null one keeps only the entity lists
            // whose key contains the group's prefix key.
            return listObservable.map { entities: List<EntityList>? ->
                entities?.let {
                    filterEntitiesByPrefix(
                        it,
                        applianceModel.applianceInformation.homeApplianceGroup
                    )
                } ?: emptyList()
            } ?: Observable.just(emptyList())
        }

    /**
     * Snapshot counterpart of zoneEntities, read once from the current entityList; a null list or
     * an unsupported group gives an empty list.
     */
    override val entityLists: List<EntityList>
        get() = applianceModel.applianceModel.entityList?.let {
            filterEntitiesByPrefix(
                it,
                applianceModel.applianceInformation.homeApplianceGroup
            )
        } ?: emptyList()

    /**
     * Needs at least two matching entity lists, so a model with exactly one matching list still
     * reports false.
     */
    override val isLoaded: Boolean
        get() = entityLists.size > 1

    override val unitConverter: UnitFormatting
        get() = applianceModel.unitFormatting

    override fun getZoneStatus(): Observable<String?> {
        // Observes the string value stored under the group's selector key; for an unsupported
        // group a single null is emitted.
        return toSelector(applianceModel.applianceInformation.homeApplianceGroup)?.key?.let {
            applianceModel.applianceModel.observeValue<String>(it)
        } ?: Observable.just(null)
    }

    override fun <T> findZoneProperty(zoneProperty: ZoneProperty, zoneName: String): GenericProperty<T>? {
        // Substring match on the key, so the first property in list order wins; a name like Zone1
        // would also match a key containing Zone10 if that one comes first.
        return getProperties<T>(zoneProperty).firstOrNull { it?.getKey()?.contains(zoneName) == true }
    }

    override fun <T> getProperties(zoneProperty: ZoneProperty): List<GenericProperty<T>> {
        if (!isReady) return emptyList()

        // The type argument is erased at runtime, so filterIsInstance only checks for
        // GenericProperty and T is not verified.
        return entityLists.flatMap { list ->
            list.children?.filterIsInstance<GenericProperty<T>>()
                ?.filter { it.key?.endsWith(zoneProperty.key) == true } ?: emptyList()
        }
    }

    override fun <T> getZoneProperty(
        zoneProperty: ZoneProperty,
        zoneName: String
    ): Observable<T?> {
        // switchMap drops the previous inner subscription on each new list, so only the latest
        // matching property's value is observed; a missing property or a null value() yields a
        // single null.
        return getPropertyList<T>(zoneProperty).switchMap { list ->
            list.firstOrNull { it?.getKey()?.contains(zoneName) == true }?.let { it.value()?.observe() }
                ?: Observable.just(null)
        }
    }

    override fun <T> getPropertyList(zoneProperty: ZoneProperty): Observable<List<GenericProperty<T>>> {
        if (!isReady) return Observable.just(emptyList())

        // Same suffix filter as getProperties, reapplied on every emission of zoneEntities.
        return zoneEntities.map { entities ->
            entities.flatMap { list ->
                list.children?.filterIsInstance<GenericProperty<T>>()
                    ?.filter { it.key?.endsWith(zoneProperty.key) == true } ?: emptyList()
            }
        }
    }

    /**
     * Emits the ratio of the zone's LENGTH_X to the appliance width value, e.g. 0.3 over 0.6 gives
     * 0.5; 0.0 while either is null, including for unsupported groups.
     */
    override fun getZoneTemperature(zoneName: String): Observable<Double> {
        val applianceWidthObservable =
            toApplianceSize(applianceModel.applianceInformation.homeApplianceGroup)?.width?.let {
                applianceModel.applianceModel.observeValue<Double>(
                    it
                )
            } ?: Observable.just(null)

        val zoneWidth =
            getZoneProperty<Double>(
                ZoneProperty.LENGTH_X,
                zoneName
            )

        return calculatedZoneSize(zoneWidth, applianceWidthObservable)
    }

    /**
     * Same as getZoneTemperature but with LENGTH_Y and the appliance height value.
     */
    override fun getZoneDuration(zoneName: String): Observable<Double> {
        val applianceHeightObservable =
            toApplianceSize(applianceModel.applianceInformation.homeApplianceGroup)?.height?.let {
                applianceModel.applianceModel.observeValue<Double>(
                    it
                )
            } ?: Observable.just(null)

        val zoneHeight =
            getZoneProperty<Double>(
                ZoneProperty.LENGTH_Y,
                zoneName
            )

        return calculatedZoneSize(zoneHeight, applianceHeightObservable)
    }

    /**
     * Scales x by the width and y by the height while keeping the angle, e.g. pose (0.15, 0.2, 90)
     * with width 0.6 and height 0.5 gives (0.25, 0.4, 90); nulls are filtered out, so nothing is
     * emitted until all three are known, and never for unsupported groups.
     */
    override fun getZonePose(zoneName: String): Observable<Pose2D> {
        val applianceWidth =
            toApplianceSize(applianceModel.applianceInformation.homeApplianceGroup)?.width?.let {
                applianceModel.applianceModel.observeValue<Double>(
                    it
                )
            } ?: Observable.just(null)
        val applianceHeight =
            toApplianceSize(applianceModel.applianceInformation.homeApplianceGroup)?.height?.let {
                applianceModel.applianceModel.observeValue<Double>(
                    it
                )
            } ?: Observable.just(null)

        val zonePose = getZoneProperty<Pose2D>(ZoneProperty.POSITION, zoneName)

        // Position relative to the appliance's width and height
        return Observable.combineLatest(
            zonePose.filter { it != null },
            applianceWidth.filter { it != null },
            applianceHeight.filter { it != null }
        ) { zonePose, applianceWidth, applianceHeight ->
            Pose2D(
                zonePose!!.x / applianceWidth!!,
                zonePose.y / applianceHeight!!,
                zonePose.angle
            )
        }
    }

    /**
     * The property is looked up once, at call time, from the snapshot entityLists; one that
     * appears later is not picked up, and a missing one makes the result false.
     */
    override fun hasZoneProperty(zoneProperty: ZoneProperty, zoneName: String): Observable<Boolean> {
        val isAvailable =
            getPropertyAvailable(
                findZoneProperty<Any>(
                    zoneProperty,
                    zoneName
                )
            )
        val isAccessible = isPropertyWritable(zoneProperty, zoneName)

        return Observable.combineLatest(isAvailable, isAccessible) { available, access ->
            available && access
        }
    }

    /**
     * Also resolves the property once from the current snapshot; a missing property is observed as
     * Access.UNDEFINED.
     */
    override fun isPropertyWritable(zoneProperty: ZoneProperty, zoneName: String): Observable<Boolean> {
        return getPropertyAccess(
            findZoneProperty<Any>(
                zoneProperty,
                zoneName
            )
        ).map { access: Access? -> access == Access.READ || access == Access.READWRITE }
    }

    /**
     * Delegates counting direction and timing to observeDuration with the built status key;
     * unsupported groups get a single null.
     */
    override fun getZoneCountdown(zoneProperty: ZoneProperty, zoneName: String, isCountingDown: Boolean, scheduler: Scheduler): Observable<Int?> {
        return buildStatusKey(zoneProperty, zoneName)?.let {
            applianceModel.applianceModel.observeDuration(
                it, isCountingDown, scheduler
            )
        } ?: Observable.just(null)
    }

    override fun setZoneProperty(zoneProperty: ZoneProperty, zoneName: String, isCountingDown: Boolean) {
        // String plus Boolean appends "true" or "false" to the status key before clearProperty;
        // nothing happens for unsupported groups.
        buildStatusKey(zoneProperty, zoneName)?.let {
            applianceModel.applianceModel.clearProperty(
                it + isCountingDown
            )
        }
    }

    private fun getPropertyAvailable(genericProperty: GenericProperty<*>?): Observable<Boolean> {
        // A missing property, or a null available(), reads as not available.
        return genericProperty?.available()?.observe() ?: Observable.just(false)
    }

    private fun getPropertyAccess(genericProperty: GenericProperty<*>?): Observable<Access?> {
        return genericProperty?.access()?.observe() ?: Observable.just(Access.UNDEFINED)
    }

    private fun buildStatusKey(property: ZoneProperty, zone: String): String? {
        // Produces "<statusPrefix>.<zone><propertyKey>", with no separator between zone and
        // property key, so any separator has to come from property.key.
        return toStatusPrefix(applianceModel.applianceInformation.homeApplianceGroup)?.key
            ?.let { "$it.$zone${property.key}" }
    }

    /**
     * These mappers share the same two-branch when; supporting another group needs a branch in
     * each of them, otherwise isReady and the key builders keep treating it as unsupported.
     */
    private fun toZoneStateKeys(applianceType: HomeApplianceGroup): ZoneStateKeys? {
        return when (applianceType) {
            HomeApplianceGroup.OVEN -> OvenZoneStateKeys()
            HomeApplianceGroup.HOB -> HobZoneStateKeys()
            else -> null
        }
    }

    private fun toPrefix(applianceType: HomeApplianceGroup): ZoneHandling.Prefix? {
        return when (applianceType) {
            HomeApplianceGroup.OVEN -> ZoneHandling.Prefix.OVEN
            HomeApplianceGroup.HOB -> ZoneHandling.Prefix.HOB
            else -> null
        }
    }

    private fun toStatusPrefix(applianceType: HomeApplianceGroup): ZoneHandling.StatusPrefix? {
        return when (applianceType) {
            HomeApplianceGroup.OVEN -> ZoneHandling.StatusPrefix.OVEN
            HomeApplianceGroup.HOB -> ZoneHandling.StatusPrefix.HOB
            else -> null
        }
    }

    private fun toSelector(applianceType: HomeApplianceGroup): ZoneHandling.Selector? {
        return when (applianceType) {
            HomeApplianceGroup.OVEN -> ZoneHandling.Selector.OVEN
            HomeApplianceGroup.HOB -> ZoneHandling.Selector.HOB
            else -> null
        }
    }

    private fun toApplianceSize(applianceType: HomeApplianceGroup): ZoneHandling.ApplianceSize? {
        return when (applianceType) {
            HomeApplianceGroup.OVEN -> ZoneHandling.ApplianceSize.OVEN
            HomeApplianceGroup.HOB -> ZoneHandling.ApplianceSize.HOB
            else -> null
        }
    }

    private fun filterEntitiesByPrefix(allEntityList: List<EntityList>, applianceType: HomeApplianceGroup): List<EntityList> {
        // Unsupported groups have no prefix and therefore yield an empty list, never the
        // unfiltered input.
        return toPrefix(applianceType)?.let { prefix ->
            allEntityList.filter { it.key.contains(prefix.key) }
        } ?: emptyList()
    }

    // Zone size relative to the appliance size, 0.0 while either is unknown
    private fun calculatedZoneSize(
        zoneSizeObservable: Observable<Double?>,
        applianceSizeObservable: Observable<out Double?>
    ): Observable<Double> {
        // combineLatest waits until both sources have emitted once, then recomputes on each change
        // of either source.
        return Observable.combineLatest(zoneSizeObservable, applianceSizeObservable) { zoneSize, applianceSize ->
            if (applianceSize != null && zoneSize != null) zoneSize / applianceSize else 0.0
        }
    }
}
