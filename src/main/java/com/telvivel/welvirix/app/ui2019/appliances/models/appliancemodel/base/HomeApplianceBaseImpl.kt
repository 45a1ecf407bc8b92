/*
 * Adapts one HomeAppliance to the ApplianceModel interface, exposing its properties, commands,
 * events and entity lists as RxJava observables of values, availability and access. Most observe
 * methods first check whether the service state is INITIALIZED and a description exists. If so,
 * they emit a single lookup result; otherwise they map observeIsPaired and repeat the lookup each
 * time that flag changes. Property and event keys are first tried through filteredMapper's
 * newToOldFeatureKeys and then as given. A shared usable flag latches to true, so once the
 * appliance has been usable, isPaired and observeIsPaired stay true.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base

import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.ui2019.appliances.models.featurekeyhandling.NewToOldFeatureKeyMapping
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.hcpservice.Access
import com.telvivel.welvirix.hcpservice.CommandDescription
import com.telvivel.welvirix.hcpservice.EntityList
import com.telvivel.welvirix.hcpservice.Event
import com.telvivel.welvirix.hcpservice.EventState
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.GenericValueDescription
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.HomeApplianceDeviceManagementListener
import com.telvivel.welvirix.hcpservice.HomeApplianceErrorListener
import com.telvivel.welvirix.hcpservice.PropertyKind
import com.telvivel.welvirix.hcpservice.ServiceState
import com.telvivel.welvirix.shared.utilities.extensions.countToZero
import com.telvivel.welvirix.shared.utilities.extensions.countUp
import app.logging2.loggerOf
import rx.Observable
import rx.Scheduler

/**
 * When filteredMapper is null, every property and event key is looked up exactly as passed in.
 */
class HomeApplianceBaseImpl(
    private val homeAppliance: HomeAppliance,
    private val filteredMapper: NewToOldFeatureKeyMapping?,
    private val observableCache: ObservableCache
) : ApplianceModel {

    /**
     * The check runs only outside app store builds, where an OPTION property is logged and raises
     * an AssertionError; app store builds let options through silently.
     */
    private fun <T> assertNotOption(property: GenericProperty<T>) {
        if (!DefaultAppFeatureFlags.isAppStoreBuild && property.kind == PropertyKind.OPTION) {
            loggerOf(this).error("Don't use an option for that")
            throw AssertionError("Don't use an option for that")
        }
    }

    // once usable, stays usable
    private var usable = false

    /**
     * A null state falls into the else branch and counts as usable. Example: INITIALIZING leaves
     * usable false, INITIALIZED sets it true, and a later SHUTDOWN still returns true because the
     * flag is never reset.
     */
    private fun isStateUsable(serviceState: ServiceState?): Boolean {
        if (!usable) {
            usable = when (serviceState) {
                ServiceState.NOT_INITIALIZED, ServiceState.INITIALIZING, ServiceState.ERROR, ServiceState.SHUTDOWN -> false
                else -> true
            }
        }
        return usable
    }

    /**
     * When initialized is false, this returns null without touching the description, which can be
     * absent at that point.
     */
    private fun <T> property(initialized: Boolean, key: String): GenericProperty<T>? {
        @Suppress("IfThenToElvis")
        return if (!initialized) null
        else {
            // A mapped key is tried first, and the new key is the fallback when the description
            // has no property under the old key.
            if (filteredMapper != null && filteredMapper.newToOldFeatureKeys.containsKey(key)) {
                homeAppliance.homeApplianceDescription.getProperty(filteredMapper.newToOldFeatureKeys[key])
                    ?: homeAppliance.homeApplianceDescription.getProperty(key)
            } else {
                homeAppliance.homeApplianceDescription.getProperty(key)
            }
        }
    }

    private fun event(initialized: Boolean, key: String): Event? {
        @Suppress("IfThenToElvis")
        return if (!initialized) null
        else {
            if (filteredMapper != null && filteredMapper.newToOldFeatureKeys.containsKey(key)) {
                homeAppliance.homeApplianceDescription.getEvent(filteredMapper.newToOldFeatureKeys[key])
                    ?: homeAppliance.homeApplianceDescription.getEvent(key)
            } else {
                homeAppliance.homeApplianceDescription.getEvent(key)
            }
        }
    }

    /**
     * The fast path emits once and completes, so it does not react to later state changes. The
     * slow path emits null until the appliance becomes usable.
     */
    override fun <T> observeProperty(key: String): Observable<GenericProperty<T>?> {
        val serviceStateReadableProperty = homeAppliance.serviceState()
        return if (serviceStateReadableProperty.get() == ServiceState.INITIALIZED && homeAppliance.homeApplianceDescription != null) {
            Observable.just(
                property<T>(
                    true,
                    key
                )
            )
        } else {
            observeIsPaired().map { property<T>(it, key) }
        }
    }

    /**
     * Because switchMap is used, each newly emitted property replaces the availability
     * subscription of the previous one.
     */
    override fun observeActive(key: String): Observable<Boolean> =
        observeProperty<Any>(key).switchMap {
            if (it != null) {
                assertNotOption(it)
                it.available().observe()
            } else Observable.just(false)
        }

    /**
     * Settable is based on the command description's availability, not on the property's
     * availability.
     */
    override fun observeSettable(key: String): Observable<Boolean> =
        observeCommandDescription<Any>(key).switchMap {
            if (it != null) it.available().observe() else Observable.just(false)
        }

    /**
     * Executable means the command grants WRITE or READWRITE access; a missing command gives
     * false.
     */
    override fun observeExecutable(key: String): Observable<Boolean> =
        observeCommandDescription<Any>(key).switchMap {
            if (it != null) {
                it.access().observe().map { it == Access.READWRITE || it == Access.WRITE }
            } else Observable.just(false)
        }

    /**
     * Readable needs both the property's availability and READ or READWRITE access. observeActive
     * looks the property up again on its own.
     */
    override fun observeReadable(key: String): Observable<Boolean> =
        observeProperty<Any>(key).switchMap {

            if (it != null) {
                assertNotOption(it)
                val active = observeActive(key)
                val access = it.access().observe()
                ObservableUtils.allTrue(active, access.map { it == Access.READ || it == Access.READWRITE })
            } else Observable.just(false)
        }

    /**
     * A missing property still goes through allTrue, paired with a constant false stream for
     * writability.
     */
    override fun observeOptional(key: String): Observable<Boolean> =
        observeProperty<Any>(key).switchMap {
            val writable = if (it != null) {
                assertNotOption(it)
                it.access().observe().map { it == Access.WRITE || it == Access.READWRITE }
            } else Observable.just(false)
            ObservableUtils.allTrue(observeActive(key), writable)
        }

    /**
     * A null value counts as false.
     */
    override fun observeFlag(key: String): Observable<Boolean> = observeValue<Boolean>(key).map { it == true }

    override fun <T> observeValue(key: String): Observable<T?> =
        observeProperty<T>(key).switchMap {
            if (it != null) it.value().observe() else Observable.just(null)
        }

    override fun <T> observeValueDescription(key: String): Observable<GenericValueDescription<T>?> =
        observeProperty<T>(key).map {
            if (it != null) {
                assertNotOption(it)
                it.valueDescription
            } else null
        }

    /**
     * The cache key joins the key with the direction, for example "x" + true gives "xtrue", so
     * count-down and count-up streams for one key are cached separately. An unavailable or missing
     * property emits null.
     */
    override fun observeDuration(key: String, isCountingDown: Boolean, scheduler: Scheduler): Observable<Int?> =
        observableCache.cache(key + isCountingDown) {
            observeProperty<Int>(key).switchMap { property ->
                if (property != null) {
                    property.available().observe().switchMap { available ->
                        if (available) {
                            val value = property.value().observe()
                            if (isCountingDown) value.countToZero(scheduler) else value.countUp(scheduler)
                        } else Observable.just(null)
                    }
                } else Observable.just(null)
            }
        }

    /**
     * Follows the same two-path pattern as observeProperty, with the same key mapping applied to
     * events.
     */
    override fun observeEvent(key: String): Observable<Event?> {
        val serviceStateReadableProperty = homeAppliance.serviceState()
        val event = if (serviceStateReadableProperty.get() == ServiceState.INITIALIZED && homeAppliance.homeApplianceDescription != null) {
            Observable.just(event(true, key))
        } else {
            observeIsPaired().map { event(it, key) }
        }
        return event
    }

    /**
     * Emits null while the appliance is not usable, and the full event list once it is.
     */
    override fun observeEvents() =
        if (homeAppliance.serviceState().get() == ServiceState.INITIALIZED && homeAppliance.homeApplianceDescription != null) {
            Observable.just(homeAppliance.homeApplianceDescription.events.values.toList())
        } else {
            observeIsPaired().map { if (it) homeAppliance.homeApplianceDescription.events.values.toList() else null }
        }

    override fun observeProperties() =
        if (homeAppliance.serviceState().get() == ServiceState.INITIALIZED && homeAppliance.homeApplianceDescription != null) {
            Observable.just(homeAppliance.homeApplianceDescription.properties.toList())
        } else {
            observeIsPaired().map { if (it) homeAppliance.homeApplianceDescription.properties.toList() else null }
        }

    /**
     * On the slow path, getCommandDescription repeats the isPaired check itself. Command keys are
     * never passed through filteredMapper.
     */
    override fun <T> observeCommandDescription(key: String): Observable<CommandDescription<T>?> {
        val serviceStateReadableProperty = homeAppliance.serviceState()
        val commandDescription = if (serviceStateReadableProperty.get() == ServiceState.INITIALIZED && homeAppliance.homeApplianceDescription != null) {
            Observable.just(getCommandDescription<T>(key))
        } else {
            observeIsPaired().map { if (it) getCommandDescription<T>(key) else null }
        }
        return commandDescription
    }

    // entity list

    override fun observeEntityList(): Observable<List<EntityList>?> {
        val serviceStateReadableProperty = homeAppliance.serviceState()
        return if (serviceStateReadableProperty.get() == ServiceState.INITIALIZED && homeAppliance.homeApplianceDescription != null) {
            Observable.just(homeAppliance.homeApplianceDescription.entityLists.values.map { it })
        } else {
            observeIsPaired().map { if (it) homeAppliance.homeApplianceDescription.entityLists.values.map { it } else null }
        }
    }

    /**
     * This is a synchronous snapshot that returns null until isPaired reports true.
     */
    override val entityList: List<EntityList>?
        get() =
            if (isPaired()) homeAppliance.homeApplianceDescription.entityLists.values.map { it } else null

    /**
     * Uses the first entity list with a matching key, else the property (a setting or status) of
     * that key. A missing entity or an unpaired appliance gives false.
     */
    override fun observeAvailable(key: String): Observable<Boolean> {
        return if (isPaired()) {
            // Entity lists are matched on the raw key. The property fallback goes through
            // getProperty, which applies the key mapping.
            homeAppliance.homeApplianceDescription.entityLists.values.firstOrNull { it.key == key }?.let {
                ObservableUtils.allTrue(
                    it.available().observe(),
                    it.access().observe().map { it == Access.READWRITE || it == Access.READ }
                )
            } ?: getProperty<Any>(key)?.let {
                ObservableUtils.allTrue(
                    it.available().observe(),
                    it.access().observe().map { it == Access.READWRITE || it == Access.READ }
                )
            } ?: Observable.just(false)
        } else Observable.just(false)
    }

    /**
     * Uses the first entity list with a matching key, else the property (a setting) of that key:
     * writable is enabled. A missing entity or an unpaired appliance gives false.
     */
    override fun observeEnabled(key: String): Observable<Boolean> {
        return if (isPaired()) {

            // If the entity's access chain yields null, the elvis operator falls through to the
            // property lookup.
            homeAppliance.homeApplianceDescription.entityLists.values.firstOrNull { it.key == key }?.let {
                it.access()?.observe()?.map {
                    it == Access.WRITE || it == Access.READWRITE
                }
            } ?: getProperty<Any>(key)?.access()?.observe()?.map {
                it == Access.WRITE || it == Access.READWRITE
            } ?: Observable.just(false)
        } else {
            Observable.just(false)
        }
    }

    override fun startPairingOtherHomeAppliance(pairingParameter: String?) =
        homeAppliance.startPairingOtherHomeAppliance(pairingParameter)

    override fun <T> getCommandDescription(key: String): CommandDescription<T>? {
        return if (!isPaired()) null
        else homeAppliance.homeApplianceDescription.getCommand(key)
    }

    override fun connectionError() = homeAppliance.connectionError()

    override fun <T> getProperty(key: String): GenericProperty<T>? = property<T>(isPaired(), key)

    override fun hasProperty(key: String) = homeAppliance.hasProperty(key)

    /**
     * The call uses the resolved property's own key, which can be the mapped old key, and a 5000
     * timeout argument. It gives false when the property is missing or the appliance is not
     * paired.
     */
    override fun changeProperty(key: String, value: Any) =
        getProperty<Any>(key)?.let {
            if (isPaired())
                homeAppliance.changeProperty(it.key, value, 5000)
            else false
        } ?: false

    /**
     * The raw key is passed straight to executeCommand, with no key mapping and no property
     * lookup.
     */
    override fun setPropertyValue(key: String, value: Any?) =
        if (isPaired())
            homeAppliance.executeCommand(key, value, null)
        else false

    override fun <T> getValue(key: String): T? = getProperty<T>(key)?.value()?.get()

    /**
     * A missing event maps to UNDEFINED, while an event without an eventState emits null.
     */
    override fun observeEventState(key: String): Observable<EventState?> =
        observeEvent(key).switchMap {
            if (it == null) Observable.just(EventState.UNDEFINED)
            else it.eventState()?.observe() ?: Observable.just(null)
        }

    /**
     * An empty options map returns false without calling the appliance.
     */
    override fun startProgram(options: Map<String, Any>) =
        if (options.isEmpty() || !isPaired()) false
        else homeAppliance.changeProperties(options, null, 5000)

    /**
     * Reading the current state here can also latch the usable flag.
     */
    override fun isPaired() = isStateUsable(homeAppliance.serviceState().get())

    /**
     * Since the flag latches and distinctUntilChanged drops repeats, this emits at most false and
     * then true.
     */
    override fun observeIsPaired(): Observable<Boolean> =
        homeAppliance.serviceState().observe().map { isStateUsable(it) }.distinctUntilChanged()

    override fun addErrorListener(errorListener: HomeApplianceErrorListener) = homeAppliance.addErrorListener(errorListener)

    override fun removeErrorListener(errorListener: HomeApplianceErrorListener) = homeAppliance.removeErrorListener(errorListener)

    override fun addDeviceManagementListener(listener: HomeApplianceDeviceManagementListener) {
        homeAppliance.addDeviceManagementListener(listener)
    }

    override fun removeDeviceManagementListener(listener: HomeApplianceDeviceManagementListener) {
        homeAppliance.removeDeviceManagementListener(listener)
    }

    /**
     * The entry is removed under the bare key, while duration streams are stored under key plus
     * direction.
     */
    override fun clearProperty(key: String) {
        observableCache.remove(key)
    }
}
