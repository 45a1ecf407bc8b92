/*
 * Looks up an appliance model, builds a service path from its serial number and optional category,
 * and asks the REST client for documents of one type. While the request runs, a cancellable
 * progress hint is scheduled to appear after 200 ms. Results are held back until 1500 ms have
 * passed since the request began. Then the hint is hidden and the code posts one of these on the
 * event bus: a no-documents dialog, a single document (PDF download or web page), or navigation to
 * a document list. A single daemon Timer, the latest task in timerTask, animationStartTime, a
 * UUID-to-PDF-URL map and a list of cancelled UUIDs are shared between the request callbacks, the
 * timer thread and cancelDocumentRequest.
 */
package com.telvivel.welvirix.app.ui2019.appliances.documents

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.ShowHintEvent
import com.telvivel.welvirix.app.services.filemanagement.DocumentAssetLoader
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.data.ApplianceDocumentRestData
import com.telvivel.welvirix.app.services.rest.mapping.documents.ContentType
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintData
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.UuidFactory
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.presence.ObservableStateSource
import app.properties.ValueProperty
import org.greenrobot.eventbus.EventBus
import rx.Observable
import java.util.Calendar
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

@Injectable
class ApplianceDocumentsHelperImpl(
    private val restClient: RestClient,
    private val eventBus: EventBus,
    private val resourceHelper: ResourceHelper,
    private val pdfDownloadHelper: DocumentAssetLoader,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val uuidProvider: UuidFactory = UuidFactory()
) : ApplianceDocumentsHelper {
    /**
     * Milliseconds when the latest request started. It is set back to 0 by hideAnimation, which
     * makes isDelayElapsed true and remainingDelay 0 for any later result. It is volatile because
     * the timer thread and the request callbacks both read and write it.
     */
    @Volatile
    private var animationStartTime = 0L
    /**
     * Only the most recently scheduled task. It is guarded by synchronizing on this instance and
     * is cleared by the task itself once it has run.
     */
    private var timerTask: TimerTask? = null
    /**
     * A daemon Timer runs all tasks one after another on a single background thread.
     */
    private val timer = Timer(true)

    /**
     * Exposed through observeIsDownloading. It is true from the start of a PDF download until its
     * always callback runs.
     */
    private val pdfDownloadRunning = ValueProperty(false)
    /**
     * PDF URL for each tracked request while its download runs, so cancelDocumentRequest can skip
     * that download.
     */
    private val requestUrls: MutableMap<UUID, String> = Collections.synchronizedMap(mutableMapOf())
    /**
     * UUIDs cancelled by the user. A mark is consumed by removeCancelled when the result arrives,
     * or cleared when a tracked download finishes.
     */
    private val cancelledRequests: MutableList<UUID> = Collections.synchronizedList(mutableListOf())

    // Shows or hides the progress hint, then runs the optional follow-up action.
    private inner class DelayedActionTask(
        private val shouldShow: Boolean,
        private val requestUUID: UUID,
        private val extraTaskToExecute: (() -> Unit)?
    ) : TimerTask() {
        // Visibility changes first, then the follow-up action runs. timerTask is cleared only if
        // it still points at this task, so a newer task scheduled meanwhile stays cancellable.
        override fun run() {
            if (shouldShow.not()) {
                hideAnimation()
            } else {
                showAnimation(requestUUID)
            }
                

            extraTaskToExecute?.invoke()
            synchronized(this@ApplianceDocumentsHelperImpl) {
                if (timerTask === this) timerTask = null
            }
        }
    }

    /**
     * Returns the only element when exactly one type is given, and UNDEFINED for an empty or
     * longer list.
     */
    private fun selectDocumentType(documentTypes: List<DocumentType>): DocumentType =
        if (documentTypes.size == 1) documentTypes[0] else DocumentType.UNDEFINED

    /**
     * Example: a start at 1000 and now 1600 gives 1500 - 600 = 900 ms. If now is 3000, the result
     * is -500, which is clamped to 0.
     */
    private fun remainingDelay(): Long {
        val delay = ANIMATION_STANDARD_DURATION - (currentTime() - animationStartTime)
        return when {
            delay < 0 -> 0
            else -> delay
            }
    }

    /**
     * USERMANUAL gets the user-manual texts. Every other type, UNDEFINED included, gets the FOSS
     * texts. In both dialogs the primary button opens buttonUrlLink and the secondary button does
     * nothing.
     */
    private fun buildNoDocumentDialogData(buttonUrlLink: String, documentType: DocumentType): CustomAlertDialogData {
        return when (documentType) {
            DocumentType.USERMANUAL -> userManualDialogData(buttonUrlLink)
            else -> fossDialogData(buttonUrlLink)
        }
    }

    private fun fossDialogData(buttonUrlLink: String) = CustomAlertDialogData(
                                    title = StringAppValueRes(R.string.no_foss_document_pop_up_titlle),
                                    description = StringAppValueRes(R.string.no_foss_document_pop_up_description),
                                    primaryButtonName = StringAppValueRes(R.string.no_foss_document_pop_up_search_on_website_button),
                                    primaryButtonAction = {
                                        openWebPage(buttonUrlLink)
                                        },
                                    secondaryButtonName = StringAppValueRes(R.string.no_foss_document_pop_up_cancel_button),
                                    secondaryButtonAction = {})

    private fun userManualDialogData(buttonUrlLink: String) = CustomAlertDialogData(
                                    title = StringAppValueRes(R.string.no_user_manuals_pop_up_titlle),
                                    description = StringAppValueRes(R.string.no_user_manuals_pop_up_description),
                                    primaryButtonName = StringAppValueRes(R.string.no_user_manuals_pop_up_search_on_website_button),
                                    primaryButtonAction = {
                                        openWebPage(buttonUrlLink)
                                    },
                                    secondaryButtonName = StringAppValueRes(R.string.no_user_manuals_pop_up_cancel_button),
                                    secondaryButtonAction = {})

    /**
     * A cancelled request returns silently and consumes its mark. If the hint has been up for more
     * than 1500 ms, it is hidden and the dialog shown at once. Otherwise the pending task,
     * possibly the 200 ms show task, is cancelled, and hide plus dialog are scheduled for the
     * remaining time.
     */
    private fun handleFailedScenario(
        requestUUID: UUID,
        homeApplianceModel: ApplianceModel,
        documentType: DocumentType
    ) {
        if (removeCancelled(requestUUID)) return
        if (isDelayElapsed()) {
            hideAnimation()
            postNoDocumentsDialog(homeApplianceModel, documentType)
        } else {
            cancelPendingTask()
            updateAnimationVisibilityAndExecuteActionWithDelay(
                requestUUID = requestUUID,
                delay = remainingDelay(),
                shouldShow = false,
                extraTaskToExecute = { postNoDocumentsDialog(homeApplianceModel, documentType) }
            )
        }
    }

    /**
     * Same timing pattern as the failure path. The document handling runs either immediately or
     * after the remaining part of the 1500 ms window.
     */
    private fun handleSuccessfulScenario(
        applianceDocumentsList: List<ApplianceDocumentRestData>,
        homeApplianceModel: ApplianceModel,
        documentTypes: DocumentType,
        requestUUID: UUID
    ) {
        if (removeCancelled(requestUUID)) return
        if (isDelayElapsed()) {
            hideAnimation()
            handleDocuments(homeApplianceModel, applianceDocumentsList, documentTypes, requestUUID)
        } else {
            cancelPendingTask()
            updateAnimationVisibilityAndExecuteActionWithDelay(
                requestUUID = requestUUID,
                delay = remainingDelay(),
                shouldShow = false,
                extraTaskToExecute = {
                    handleDocuments(
                        homeApplianceModel,
                        applianceDocumentsList,
                        documentTypes,
                        requestUUID
                    )
                }
            )
        }
    }

    /**
     * The count decides the outcome. An empty list shows the no-documents dialog, one item is
     * opened directly, and more items open the list screen.
     */
    private fun handleDocuments(
        homeApplianceModel: ApplianceModel,
        applianceDocumentsList: List<ApplianceDocumentRestData>,
        documentType: DocumentType,
        requestUUID: UUID
    ) {
        when (applianceDocumentsList.count()) {
            0 -> {
                postNoDocumentsDialog(homeApplianceModel, documentType)
            }
            1 -> handleSingleDocument(applianceDocumentsList[0], requestUUID)
            else -> navigateToDocumentList(applianceDocumentsList, documentType)
        }
    }

    /**
     * Removes a single occurrence, so each cancellation mark suppresses at most one result.
     */
    private fun removeCancelled(requestUUID: UUID): Boolean {
        val isCancelled = cancelledRequests.remove(requestUUID)
        if (isCancelled) {
            return true
        }
        return false
    }

    /**
     * Content types other than PDF and WEB do nothing. By this point the hint has already been
     * hidden.
     */
    private fun handleSingleDocument(
        applianceDocumentRestData: ApplianceDocumentRestData,
        requestUUID: UUID
    ) {
        when (applianceDocumentRestData.contentType) {
            ContentType.PDF -> downloadAndShowPdf(applianceDocumentRestData.url, requestUUID)
            ContentType.WEB -> openWebPage(applianceDocumentRestData.url)
            else -> {
                // ignore
            }
        }
    }

    /**
     * Both callbacks carry requestUUID so they can check whether the user cancelled before acting.
     */
    private fun fetchDocuments(
        eNumber: String,
        documentType: DocumentType,
        homeApplianceModel: ApplianceModel,
        requestUUID: UUID
    ) = restClient.getApplianceDocuments(eNumber, listOf(documentType)).then { list ->
            handleSuccessfulScenario(
                applianceDocumentsList = list,
                homeApplianceModel = homeApplianceModel,
                documentTypes = documentType,
                requestUUID = requestUUID
            )
    }.fail { _ ->
            handleFailedScenario(
                requestUUID = requestUUID,
                homeApplianceModel = homeApplianceModel,
                documentType = documentType
            )


    }

    /**
     * Returns null without starting the hint when no model is found. A null or blank service path
     * shows the dialog at once and also returns null. Otherwise the returned UUID can be passed to
     * cancelDocumentRequest.
     */
    override fun requestDocument(documentType: DocumentType, homeApplianceId: String): UUID? {
        val homeApplianceModel = homeApplianceModelRepo.getApplianceModel(homeApplianceId) ?: return null
        val servicePath = buildServicePath(homeApplianceModel)
        if (servicePath.isNullOrBlank()) {
            postNoDocumentsDialog(homeApplianceModel, documentType)
            return null
        }

        val requestUUID = uuidProvider.randomUuid()
        // The start time is recorded before the fetch so any result measures its delay from this
        // moment.
        startAnimationForRequest(requestUUID)

        fetchDocuments(servicePath, documentType, homeApplianceModel, requestUUID)
        return requestUUID
    }

    /**
     * Returns null when there is no serial number. The category is appended only when isAvailable
     * is false and the category is not blank. Example: serial "SN1" with category "C" and
     * isAvailable false gives "SN1/C"; with isAvailable true it gives "SN1".
     */
    private fun buildServicePath(homeApplianceModel: ApplianceModel): String? {
        val sn = homeApplianceModel.applianceInformation.serialNumber ?: return null

        val information = homeApplianceModel.applianceInformation
        val category = if (information.isAvailable) null else information.category

        return when {
            category.isNullOrBlank().not() -> "$sn/$category"
            else -> sn
        }
    }

    private fun navigateToDocumentList(
        applianceDocumentsList: List<ApplianceDocumentRestData>,
        documentType: DocumentType
    ) {
        // The list is converted to an array for the navigation arguments.
        val navEntry = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsList.toTypedArray(), documentType)
        eventBus.post(NavigateToDirectionEvent(navEntry))
    }

    override fun openWebPage(webPageUrl: String) {
        eventBus.post(OpenWebPageEvent(webPageUrl))
    }

    /**
     * With a null requestUUID the download is not tracked, so it cannot be skipped through
     * cancelDocumentRequest.
     */
    override fun downloadAndShowPdf(pdfUrl: String, requestUUID: UUID?) {
        requestUUID?.let { requestUrls[it] = pdfUrl }
        
        pdfDownloadRunning.set(true)
        pdfDownloadHelper.download(pdfUrl).always { _, _, _ ->
            requestUUID?.run {
                requestUrls.remove(this)
                // A cancellation made during the download would otherwise stay in the list,
                // because the result handler that consumes marks has already run.
                cancelledRequests.remove(this)
            }
                        pdfDownloadRunning.set(false)
                    }
    }

    override fun observeIsDownloading(): Observable<Boolean> = pdfDownloadRunning.observe()

    private fun postNoDocumentsDialog(homeApplianceModel: ApplianceModel, documentType: DocumentType) {
        val applianceInformation = homeApplianceModel.applianceInformation
        // The dialog button link comes from the "Service.OnlineShop.Link" asset; when that asset
        // is absent an empty string is passed.
        val otherAsset = applianceInformation.getOtherAsset("Service.OnlineShop.Link")
        val dialogData = buildNoDocumentDialogData(otherAsset?.value ?: "", documentType)
        eventBus.post(ShowAlertDialogEvent(dialogData = dialogData))
    }

    /**
     * Called without data to clear the hint, as hideAnimation and the cancel command do.
     */
    private fun postShowHintEvent(hintData: ActivityHintData? = null) =
        eventBus.post(ShowHintEvent(hintData))

    /**
     * The comparison is strictly greater. At exactly 1500 ms it reports not elapsed, and
     * remainingDelay then schedules the action with 0 delay.
     */
    private fun isDelayElapsed() =
        (currentTime() - animationStartTime) > ANIMATION_STANDARD_DURATION

    /**
     * A result arriving within 200 ms cancels this show task, so the hint never appears. Its
     * action still waits until 1500 ms have passed.
     */
    private fun startAnimationForRequest(uuid: UUID) {
        animationStartTime = currentTime()
        updateAnimationVisibilityAndExecuteActionWithDelay(
            requestUUID = uuid,
            delay = ANIMATION_START_TIMEFRAME,
            shouldShow = true
        )
    }

    private fun resetAnimationTime() {
        animationStartTime = 0
    }

    /**
     * The hint is identified by the request UUID. Both the cancel button and back-press discard
     * cancel the request, and the button also clears the hint.
     */
    private fun showAnimation(requestUUID: UUID) {
        
        val cancelCommand = ObservableStateSource {
            cancelDocumentRequest(requestUUID)
            postShowHintEvent()
            Observable.just(null)
        }
        val message = StringAppValueRes(R.string.content_pdf_download_inprogress)
        val cancelButtonLabel = StringAppValueRes(R.string.global_button_cancel)
        postShowHintEvent(ActivityHintData(identifier = requestUUID, message = message, buttonMessage = cancelButtonLabel, command = cancelCommand,
                discardOnBackPress = true,
                onDiscarded = {
                    cancelDocumentRequest(requestUUID)
                }))
    }

    /**
     * Resetting the start time to 0 makes any later result for this cycle run without further
     * delay.
     */
    private fun hideAnimation() {
        resetAnimationTime()
        postShowHintEvent()
    }

    /**
     * Only the latest task can be cancelled. A task that is already running finishes regardless.
     */
    private fun cancelPendingTask() {
        synchronized(this) {
            timerTask?.cancel()
        }
    }

    private fun updateAnimationVisibilityAndExecuteActionWithDelay(
        requestUUID: UUID,
        delay: Long,
        shouldShow: Boolean,
        extraTaskToExecute: (() -> Unit)? = null
    ) {
        DelayedActionTask(
            shouldShow,
            requestUUID,
            extraTaskToExecute
        ).also {
            // One shared Timer runs every schedule. timerTask holds only the latest task, so
            // cancelPendingTask can reach only that one.
            synchronized(this) {
                timer.schedule(it, delay)
                timerTask = it
            }
        }
    }

    /**
     * The steps run in this order: stop the pending show or deferred action, mark the UUID so a
     * late REST result is dropped, then skip the PDF download if a URL is recorded for it.
     */
    override fun cancelDocumentRequest(uuid: UUID) {
        
        cancelPendingTask()
        
        cancelledRequests.add(uuid)
        requestUrls[uuid]?.run {
            pdfDownloadHelper.skip(this)
        }
    }

    /**
     * Wall-clock time in milliseconds, used for every delay calculation.
     */
    private fun currentTime() = Calendar.getInstance().timeInMillis

    companion object {
        /**
         * Both values are milliseconds: the minimum time before a result is acted on, and the
         * delay before the hint shows.
         */
        private const val ANIMATION_STANDARD_DURATION = 1500L
        private const val ANIMATION_START_TIMEFRAME = 200L

    }

}
