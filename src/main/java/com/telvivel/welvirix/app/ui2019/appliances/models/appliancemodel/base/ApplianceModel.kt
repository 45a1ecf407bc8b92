package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base

import com.telvivel.welvirix.hcpservice.CommandDescription
import com.telvivel.welvirix.hcpservice.ConnectionError
import com.telvivel.welvirix.hcpservice.EntityList
import com.telvivel.welvirix.hcpservice.Event
import com.telvivel.welvirix.hcpservice.EventState
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.GenericValueDescription
import com.telvivel.welvirix.hcpservice.HomeApplianceDeviceManagementListener
import com.telvivel.welvirix.hcpservice.HomeApplianceErrorListener
import app.properties.ReadableProperty
import rx.Observable
import rx.Scheduler

/**
 * Keyed access to one appliance's properties, commands, events and pairing, mostly offered both as
 * a one-shot read and as an Observable.
 */
interface ApplianceModel {
    /**
     * Starts a program with optional parameters.
     *
     * @param options Optional options to start with
     * @return false if start was not possible
     */
    fun startProgram(options: Map<String, Any>): Boolean

    fun <T> observeProperty(key: String): Observable<GenericProperty<T>?>

    /**
     * Nullable: callers must handle a missing property; observeProperty is the stream form.
     */
    fun <T> getProperty(key: String): GenericProperty<T>?

    fun <T> getCommandDescription(key: String): CommandDescription<T>?

    fun <T> observeValueDescription(key: String): Observable<GenericValueDescription<T>?>

    /**
     * For properties that require no value, i.e. StartProgram
     * On the other hand, the setPropertyValue method requires a value, i.e. SetProgramoptions
     */
    fun <T> observeCommandDescription(key: String): Observable<CommandDescription<T>?>

    /**
     * Nullable here, while observeEntityList emits non-null lists.
     */
    val entityList: List<EntityList>?

    fun observeEntityList(): Observable<List<EntityList>?>

    /**
     * Emits whole lists, not single events; per-key access is left to the deprecated methods
     * below.
     */
    fun observeEvents(): Observable<List<Event>>


    /**
     * Kept for existing callers; the deprecation message names the replacement use case.
     */
    @Deprecated(message = "Use GetEventUC instead,")
    fun observeEvent(key: String): Observable<Event?>

    @Deprecated(message = "Use GetEventStateUC instead.")
    fun observeEventState(key: String): Observable<EventState?>

    fun startPairingOtherHomeAppliance(fci: String?): Boolean

    /**
     * One-shot counterpart of observeIsPaired.
     */
    fun isPaired(): Boolean

    fun observeIsPaired(): Observable<Boolean>

    /**
     * Observe the value of a boolean property
     */
    fun observeFlag(key: String): Observable<Boolean>

    fun <T> observeValue(key: String): Observable<T?>

    /**
     * Nullable result: there may be no value for the key. observeValue is the stream form.
     */
    fun <T> getValue(key: String): T?

    /**
     * Observes the value of any property.
     */
    fun observeReadable(key: String): Observable<Boolean>

    /**
     * Observes whether the device can be set remotely.
     */
    fun observeSettable(key: String): Observable<Boolean>

    fun observeExecutable(key: String): Observable<Boolean>

    /**
     * Change the value of a property.
     *
     * @return [Boolean] if the value could be changed or not
     */
    fun setPropertyValue(key: String, value: Any?): Boolean

    /**
     * May be used to change string (i.e. timestamp) or complex data types (struct/array)
     */
    fun changeProperty(key: String, value: Any): Boolean

    /**
     * Find out if a command is currently available
     * i.e. startAvailable
     */
    fun observeEnabled(key: String): Observable<Boolean>

    fun observeAvailable(key: String): Observable<Boolean>

    fun hasProperty(key: String): Boolean

    fun clearProperty(key: String): Unit


    fun removeDeviceManagementListener(listener: HomeApplianceDeviceManagementListener): Unit
    fun addDeviceManagementListener(listener: HomeApplianceDeviceManagementListener): Unit

    fun removeErrorListener(errorListener: HomeApplianceErrorListener)
    fun addErrorListener(errorListener: HomeApplianceErrorListener)

    fun observeOptional(key: String): Observable<Boolean>


    /**
     * Observes changes of the properties, including mandatory and optional, readable and non-readable.
     * Emits the full list once upon subscription, then a full list when it changes.
     *
     * @return Observable for the current list of all properties
     */
    fun observeProperties(): Observable<List<GenericProperty<*>>>

    /**
     * Observes all properties that are currently readable.
     * This result might be subject to change (depending on the status of the
     * machine/HCP currently connected to).
     *
     * @return Property which may change to indicate that the property described by [key] is currently active.
     */
    fun observeActive(key: String): Observable<Boolean>

    /**
     * The caller supplies the scheduler that drives the timing; isCountingDown selects the
     * counting direction of the emitted Int values.
     */
    fun observeDuration(key: String, isCountingDown: Boolean, scheduler: Scheduler): Observable<Int?>

    /**
     * Exposed as a ReadableProperty rather than an Observable, unlike most members here.
     */
    fun connectionError(): ReadableProperty<ConnectionError>
}
