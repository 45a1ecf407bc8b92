/*
 * Declares how per-zone data of hob zones and oven cavities is read and written. A ZoneProperty
 * together with a zone name picks one property, which can be read as a stream or looked up
 * directly. Countdowns, duration, pose and temperature are offered as streams, next to isLoaded
 * and isReady flags. Nested enums give, for each kind (HOB and OVEN), its status-list key, status
 * key, selector option key and size keys.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones

import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.hcpservice.EntityList
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.Pose2D
import rx.Observable
import rx.Scheduler

interface ZoneHandling {

    val entityLists: List<EntityList>

    fun getZoneStatus(): Observable<String?>

    val unitConverter: UnitFormatting

    val zoneEntities: Observable<List<EntityList>>

    fun hasZoneProperty(zoneProperty: ZoneProperty, zoneName: String): Observable<Boolean>

    fun isPropertyWritable(zoneProperty: ZoneProperty, zoneName: String): Observable<Boolean>

    /**
     * Gathers one property type across all zones, while getZoneProperty reads it for a single
     * named zone.
     */
    fun <T> getPropertyList(zoneProperty: ZoneProperty): Observable<List<GenericProperty<T>>>

    fun setZoneProperty(zoneProperty: ZoneProperty, zoneName: String, isCountingDown: Boolean)

    /**
     * The caller supplies the Scheduler on which the countdown stream runs its timing.
     */
    fun getZoneCountdown(zoneProperty: ZoneProperty, zoneName: String, isCountingDown: Boolean, scheduler: Scheduler): Observable<Int?>

    fun getZoneDuration(zoneName: String): Observable<Double>

    fun <T> getZoneProperty(zoneProperty: ZoneProperty, zoneName: String): Observable<T?>

    fun getZonePose(zoneName: String): Observable<Pose2D>

    fun getZoneTemperature(zoneName: String): Observable<Double>

    /**
     * Synchronous and nullable, unlike the Observable returned by getZoneProperty.
     */
    fun <T> findZoneProperty(zoneProperty: ZoneProperty, zoneName: String): GenericProperty<T>?

    fun <T> getProperties(zoneProperty: ZoneProperty): List<GenericProperty<T>?>

    val isLoaded: Boolean

    val isReady: Boolean

    /**
     * Both values come from ZoneStatusKeys, so the hob and oven strings are kept in one place.
     */
    enum class Prefix(val key: String) {
        HOB(ZoneStatusKeys.HOB_STATUS_LIST_ZONE),
        OVEN(ZoneStatusKeys.OVEN_STATUS_LIST_CAVITY)
    }

    enum class StatusPrefix(val key: String) {
        HOB(ZoneStatusKeys.HOB_STATUS_ZONE),
        OVEN(ZoneStatusKeys.OVEN_STATUS_CAVITY)
    }

    enum class Selector(val key: String) {
        HOB("Cooking.Hob.Option.ZoneSelector"),
        OVEN("Cooking.Oven.Option.CavitySelector")
    }

    /**
     * Width maps to the LengthX key and height to the LengthY key for each kind.
     */
    enum class ApplianceSize(val width: String, val height: String) {
        HOB("Cooking.Hob.Status.Size.LengthX", "Cooking.Hob.Status.Size.LengthY"),
        OVEN("Cooking.Oven.Status.Size.LengthX", "Cooking.Oven.Status.Size.LengthY")
    }
}
