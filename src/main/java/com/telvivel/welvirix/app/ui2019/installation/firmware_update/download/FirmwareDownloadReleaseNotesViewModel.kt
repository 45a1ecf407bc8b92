/*
 * Loads and exposes the release notes for an appliance's pending firmware update. If the appliance
 * model has a software update transaction id property, the init block follows that id together
 * with the connection state. Each time a new id arrives, it stores the id and calls
 * loadReleaseNotes, which fetches the update details through the REST client into value
 * properties. The getters turn those properties into observables, and the confirm state is derived
 * from the error stream. The id is stored before loadReleaseNotes runs because the loader reads it
 * back from the property.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.app.Application
import analytics.AnalyticsDataProvider
import androidx.annotation.VisibleForTesting
import app.properties.ValueProperty
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.ValueType
import rx.Observable
import java.math.BigInteger

class FirmwareDownloadReleaseNotesViewModel(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val restClient: RestClient,
    private val haModule: HomeApplianceController<HomeApplianceViewModel>?,
    private val applianceTracking: AnalyticsDataProvider?
) : BaseViewModel(application) {

    private val releaseNotesDescription: ValueProperty<String> = ValueProperty.create("")
    private val releaseNotesVersion: ValueProperty<String> = ValueProperty.create("")
    private val releaseNotesError: ValueProperty<String?> = ValueProperty.create(null)
    /**
     * Holds -1 until the first successful fetch. A failed fetch keeps whatever size was loaded
     * last.
     */
    private val releaseNotesSize: ValueProperty<Number> = ValueProperty.create(-1)
    private val softwareUpdateTransactionId: ValueProperty<BigInteger?> = ValueProperty.create(null)
    private val applianceId: String? = haModule?.homePrilaBex?.firmware
    /**
     * The transaction id is read with get() only when the error stream emits, so a change to the
     * id alone does not re-evaluate this value.
     */
    private val confirmButtonEnabled: Observable<Boolean> = getReleaseNotesError().map {
        it.isNullOrEmpty() && softwareUpdateTransactionId.get() != null
    }

    init {
        // Follow the update transaction id and load its release notes whenever it changes
        if (haModule != null && haModule.homeApplianceModel.applianceModel
                .hasProperty("BSH.Common.Status.SoftwareUpdateTransactionID")
        ) {
            // combineLatest waits for both sources and then re-emits the current id whenever
            // either source emits. Because the connection stream is made distinct before the
            // filter, the sequence true, false, true passes two trues, so every reconnect loads
            // the notes again.
            bindings.subscribeBinding(
                Observable.combineLatest(
                    haModule.homeApplianceModel.applianceOperations.observeConnected().distinctUntilChanged()
                        .filter { it == true },
                    haModule.homeApplianceModel.applianceModel
                        .observeProperty<BigInteger>("BSH.Common.Status.SoftwareUpdateTransactionID")
                        .switchMap { transactionIdProperty ->
                            if (transactionIdProperty != null) {
                                // While the property reports itself unavailable, this emits null.
                                // That null reaches loadReleaseNotes and sets the
                                // no-transaction-id error.
                                Observable.combineLatest(transactionIdProperty.available().observe(), transactionIdProperty.value().observe())
                                { available, value -> if (available) value else null }
                            } else {
                                // A missing property yields a single null instead of ending the
                                // stream.
                                Observable.just(null)
                            }
                        }
                        .distinctUntilChanged().onBackpressureBuffer()
                ) { _, transactionId -> transactionId }
            ) { transactionId ->
                softwareUpdateTransactionId.set(transactionId)
                // The call stays after the set, because loadReleaseNotes takes the id from
                // softwareUpdateTransactionId and not from this lambda.
                loadReleaseNotes()
            }
        }
    }

    private fun loadReleaseNotes() {
        val updateId = softwareUpdateTransactionId.get()
        if (updateId != null) {
            restClient
                .getFirmwareUpdateDetails(updateId)
                .done { firmwareUpdateData ->
                    releaseNotesError.set(null)
                    releaseNotesDescription.set(firmwareUpdateData.html)
                    releaseNotesVersion.set(firmwareUpdateData.version)
                    releaseNotesSize.set(firmwareUpdateData.size)
                }
                .fail { error ->
                    releaseNotesError.set(error.messageWithCode)
                }
        } else {
            // Only the error is set here. The description, version and size keep their earlier
            // values.
            releaseNotesError.set(
                Error.fromInternalCode(InternalErrorCode.SOFTWARE_UPDATE_NO_TRANSACTION_ID, resourceHelper).messageWithCode
            )
        }
    }

    fun getApplianceTracking(): AnalyticsDataProvider? = applianceTracking

    fun getConfirmButtonEnabled(): Observable<Boolean> = confirmButtonEnabled

    fun getFormattedReleaseNotesSize(): Observable<String?> {
        // Each new appliance view model replaces the previous format subscription. A null view
        // model or unit context gives null, and a missing haModule gives one null.
        return haModule?.homeApplianceModel?.homeApplianceViewModelObservable?.switchMap {
            it?.homeApplianceModuleUnitContext?.formatObservable(releaseNotesSize.observe(), ValueType.FLOAT, false) ?: Observable.just(null)
        } ?: Observable.just(null)
    }

    fun getApplianceId(): String? = applianceId
    fun getApplianceName(): String? = haModule?.homePrilaBex?.alias
    /**
     * onBackpressureLatest keeps only the newest value for a slow subscriber and drops older ones.
     */
    fun getReleaseNotesDescription(): Observable<String> = releaseNotesDescription.observe().onBackpressureLatest()
    fun getReleaseNotesError(): Observable<String?> = releaseNotesError.observe().onBackpressureLatest()

    @VisibleForTesting
    fun getReleaseNotesSize(): ValueProperty<Number> = releaseNotesSize
    fun getReleaseNotesVersion(): Observable<String> = releaseNotesVersion.observe().onBackpressureLatest()
}
