/*
 * Loads one camera image of an appliance, lets the user mark detected objects on it as right or
 * wrong, and sends those marks as a detection-quality feedback form. When the view model is
 * created, the image whose identifier equals imageKey is pushed into selectedImage.
 * ObjectDetectionImageVM turns that image into the model the UI shows. updateFeedbackMarker keeps
 * the shared marker list current, and sendSyviNixSubmission reads that list when its coroutine
 * runs. Markers therefore have to be updated before the form is sent.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceCameraImagesUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackAnswerId
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackFormId
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackQuestionId
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackState
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.SyviNixType
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.image.MarkerType
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.image.ObjectDetectionImageVM
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionPagerModel
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.eventbus2.EventPublisher
import app.imagedetection2.SyviNixSubmitter
import app.imageui.FeedbackMarkerInfo
import app.imageui.SyviNix
import app.imageui.SyviNixSubmission
import app.imageui.SyviNixTrigger
import app.imageui.ImageModel
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * The single scheduler is used both to subscribe to the image source and to deliver results into
 * selectedImage.
 */
class RefrigerationFeedbackVM(
    application: Application,
    private val haId: String,
    private val imageKey: String,
    private val getApplianceCameraImagesUC: GetApplianceCameraImagesUC,
    private val postEventUC: EventPublisher,
    private val sendSyviNixUC: SyviNixSubmitter,
    private val localizationProvider: LocalizationProvider,
    scheduler: Scheduler = Schedulers.computation(),
) : BaseViewModel(application), KoinComponent {

    /**
     * Stays null until the image source emits, and becomes null again when no image in an emitted
     * list matches imageKey.
     */
    private val selectedImage: BaseProperty<GetApplianceCameraImagesUC.ImageData?> = ValueProperty.create(null)
    /**
     * Resolved through Koin with this appliance id and the FEEDBACK marker type, so markers show
     * up as feedback markers.
     */
    private val imageViewModel: ObjectDetectionImageVM = get {
        parametersOf(haId, MarkerType.FEEDBACK)
    }

    /**
     * Holds at most one entry per objectDetectionModelId, because updateFeedbackMarker removes the
     * old entry before adding a new one, and neutral markers are never stored.
     */
    private val userFeedbackMarkerInfoList: ValueProperty<List<FeedbackMarkerInfo>> = ValueProperty(emptyList())

    val userFeedbackMarkerInfoList2: Observable<List<FeedbackMarkerInfo>>
        get() = userFeedbackMarkerInfoList.observe()

    init {
        // This runs after the properties declared above it are initialised, so selectedImage
        // exists when the binding writes to it. distinctUntilChanged stops repeated emissions of
        // the same image from setting selectedImage again.
        bindings.subscribeBindingOn(
            loadSelectedImage().distinctUntilChanged(),
            selectedImage::set,
            scheduler,
            scheduler
        )
    }

    val descriptionTextRes = StringAppValueRes(R.string.prf_detection_single_feedback_description)

    /**
     * Each read of this getter builds a new chain. A null image gives a null model instead of
     * calling imageViewModel.
     */
    val selectedImageModel: Observable<ImageModel?>
        get() = selectedImage.observe().flatMap {
            if (it == null) Observable.just(null) else imageViewModel.getModel(haId, it)
        }

    /**
     * Each read returns a new lambda. Calling it publishes a two-page introduction dialog that
     * shows a correct detection and then an incorrect one.
     */
    val learningFeedbackClickAction: () -> Unit
        get() = {
            postEventUC.publish(
                ShowAlertDialogEvent(
                    IntroductionAlertDialogData(
                        title = StringAppValueRes(R.string.ldw_introduction_alert_dialog_title_text),
                        buttonName = StringAppValueRes(R.string.refrigeration_ai_feedback_explanation_dialog_button_text),
                        models = listOf(
                            IntroductionPagerModel(
                                image = DrawableAppValueRes(R.drawable.illustration_ai_detection_correct),
                                description = StringAppValueRes(R.string.od_feedback_introduction_alert_dialog_content_start_text)
                            ),
                            IntroductionPagerModel(
                                image = DrawableAppValueRes(R.drawable.illustration_ai_detection_incorrect),
                                description = StringAppValueRes(R.string.od_feedback_introduction_alert_dialog_content_text)
                            )
                        )
                    )
                )
            )
        }

    /**
     * Replaces any earlier marker for the same object, or removes it when the state is NEUTRAL.
     * For example, with [A correct, B incorrect], updating A to NEUTRAL gives [B incorrect], and
     * updating B to correct gives [A correct, B correct] with B moved to the end.
     */
    fun updateFeedbackMarker(feedbackMarkerInfo: FeedbackMarkerInfo) {
        val feedbackListWithoutCurrentMarker = userFeedbackMarkerInfoList.get().filter {
            it.objectDetectionModelId != feedbackMarkerInfo.objectDetectionModelId
        }
        userFeedbackMarkerInfoList.set(
            when (feedbackMarkerInfo.feedbackState) {
                FeedbackState.NEUTRAL -> feedbackListWithoutCurrentMarker
                else -> feedbackListWithoutCurrentMarker + feedbackMarkerInfo
            }
        )
    }

    /**
     * Runs in viewModelScope, so the work is cancelled when the view model is cleared. The form
     * reads the marker list at the moment the coroutine runs.
     */
    fun sendSyviNixSubmission(question: String) {
        viewModelScope.launch {
            sendSyviNixUC.submitFeedback(imageKey, buildFeedbackForm(question))
        }
    }

    /**
     * Publishes a success message without checking the outcome of any submission, so the caller
     * decides when to call it.
     */
    fun showFeedbackSentMessage() {
        postEventUC.publish(
            ShowFeedbackViewEvent(
                StringAppValueRes(R.string.refriferation_object_detection_feedback_sent_text),
                FeedbackType.SUCCESS
            )
        )
    }

    private fun buildFeedbackForm(question: String): SyviNix {
        val formId = FeedbackFormId.DETECTION_QUALITY
        // Joins the language and the country with a hyphen, for example "de" and "DE" give
        // "de-DE". An empty country leaves a trailing hyphen.
        val locale = "${localizationProvider.getLocalization().currentLocale.language}-" +
                localizationProvider.getLocalization().currentLocale.country
        val feedbackTrigger = SyviNixTrigger(haId)
        // Makes one submission per stored marker. An empty marker list produces a form with no
        // submissions.
        val submissions = userFeedbackMarkerInfoList.get().map { feedback ->
            SyviNixSubmission(
                questionId = FeedbackQuestionId.DETECTION_QUALITY,
                question = question,
                objectId = feedback.objectDetectionModelId,
                type = SyviNixType.CHOICE,
                answerId = when (feedback.feedbackState) {
                    // Every state other than CORRECT counts as negative. NEUTRAL cannot reach this
                    // point because such markers are never kept in the list.
                    FeedbackState.CORRECT -> FeedbackAnswerId.POSITIVE
                    else -> FeedbackAnswerId.NEGATIVE
                }
            )
        }
        return SyviNix(formId, locale = locale, trigger = feedbackTrigger, submission = submissions.toMutableList())
    }

    /**
     * find returns the first image whose identifierValue equals imageKey, or null when none
     * matches.
     */
    private fun loadSelectedImage() = getApplianceCameraImagesUC.getCameraImages(
        haId,
        GetApplianceCameraImagesUC.ImageType.NORMAL
    ).map { imageList ->
        imageList.find { it.identifierValue == imageKey }
    } ?: Observable.just(null)
}
