/*
 * Collects thumbs-up or thumbs-down feedback on one object detected in an image, then submits it.
 * The chip selection handler writes a FeedbackState into a property, and the send button observes
 * that property to decide whether it is enabled. Pressing send starts the submission on a
 * background dispatcher. It then closes the dialog, posts a success feedback event and calls
 * resetMarkers, without waiting for the submission to finish. The two navigation items each close
 * the dialog and post a navigation event: one opens the feedback screen for this image, the other
 * opens reminder settings when egg or milk reminders are supported.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.dialog

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogContentViewModel
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackAnswerId
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackFormId
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackQuestionId
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackState
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.SyviNixType
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.RefrigerationContentsNavigation
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.IsRefrigerationPridaDexSupportedUC
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.imageui.SyviNix
import app.imageui.SyviNixSubmission
import app.imageui.SyviNixTrigger
import app.imagedetection2.SyviNixSubmitter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.properties.ValueProperty
import rx.Observable

/**
 * haId feeds the support checks, every navigation target and the submission trigger, while
 * imageKey and objectDetectionId identify what the feedback is about; dispatcher defaults to
 * Dispatchers.IO and only affects where the submission runs.
 */
@StabilityInferred(parameters = 0)
class DetectionSingleFeedbackControlDialogVMImpl(
    private val haId: String,
    private val imageKey: String,
    private val objectDetectionId: String,
    override val subtitle: StringAppValue,
    private val resetMarkers: () -> Unit,
    private val isRefrigerationNROSupportedUC: IsRefrigerationPridaDexSupportedUC,
    resourceHelperProvider: ResourceHelperProvider,
    private val eventBusProvider: EventBusProvider,
    private val sendSyviNixUC: SyviNixSubmitter,
    private val localizationProvider: LocalizationProvider,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseControlDialogModel(resourceHelperProvider.resourceHelper, eventBusProvider.getEventBus()), ControlDialogContentViewModel {

    /**
     * Starts as NEUTRAL so the send button is disabled until a chip is picked; buildFeedbackForm
     * reads it again when the form is built.
     */
    private val feedbackState = ValueProperty.create(FeedbackState.NEUTRAL)

    override fun getLeftText(): Observable<StringAppValue> {
        return Observable.just(StringAppValueRes(R.string.global_button_cancel))
    }

    override fun isRightEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }

    override val cancelLabel: StringAppValue get() {
        return StringAppValueRes(R.string.prf_detection_single_feedback_title)
    }

    override val chipsWithSelectionHandler: Pair<List<ChipTileData>, (Int) -> Unit>
        get() {
            // The getter is recomputed on every access, so each read builds new chip data and a
            // new handler, all writing to the same feedbackState.
            val chips = listOf(
                ChipTileData(
                    theme.getString(R.string.prf_detection_feedback_correct),
                    drawable = theme.getDrawableById(R.drawable.thumb_up_icon),
                    iconTintSelector = R.color.correct_feedback_chip_icon_tint_selector,
                ),
                ChipTileData(
                    theme.getString(R.string.prf_detection_feedback_incorrect),
                    drawable = theme.getDrawableById(R.drawable.thumb_down_icon),
                    iconTintSelector = R.color.incorrect_feedback_chip_icon_tint_selector,
                ),
            )

            // The chip index maps to the feedback: 0 is "correct", 1 is "incorrect".
            return chips to { selectedIndex: Int ->
                val feedback = when (selectedIndex) {
                    0 -> FeedbackState.CORRECT
                    1 -> FeedbackState.INCORRECT
                    else -> FeedbackState.NEUTRAL
                }
                // An index other than 0 or 1 stores NEUTRAL, which turns the send button off again
                // through isButtonEnabled.
                feedbackState.set(feedback)
            }
        }

    override val message: StringAppValue get() {
        return StringAppValueRes(R.string.prf_detection_single_feedback_description)
    }

    override fun getDescription(): Observable<StringAppValue?> {
        // No description line is shown; the dialog's text comes from message and infoText instead.
        return Observable.just<StringAppValue?>(null)
    }

    override fun getTitle(): Observable<StringAppValue?> {
        // The title is whatever subtitle the caller passed in, so the same dialog can be labelled
        // per detection.
        return Observable.just(subtitle)
    }

    override val primaryNavigation: NavigationItemModel get() {
        return NavigationItemModel(
            title = StringAppValueRes(R.string.refrigeration_object_detection_feedback_title),
            enabled = true,
            startIcon = StartIcon(
                bgColor = ColorAppValueRes(R.color.white),
                imageDrawable = DrawableAppValueRes(R.drawable.feedback_icon),
            ),
            clickAction = detectionFeedbackClickAction(imageKey),
        )
    }

    override val infoText: StringAppValue get() {
        return StringAppValueRes(R.string.fridgefreezer_feedback_control_dialog_further_functions)
    }

    override fun getRightText(): Observable<StringAppValue> {
        return Observable.just(StringAppValueRes(R.string.global_button_send))
    }

    /**
     * Enablement comes from isButtonEnabled, so the send action follows the chip choice live; the
     * lambda ignores its argument and just runs onSendClicked.
     */
    override fun getRightAction(): PresenceStateSource {
        return ObservableStateSource({ _ ->
            onSendClicked()
        }, isButtonEnabled())
    }

    override val secondaryNavigation: NavigationItemModel? get() {
        // Both support checks run on every read of this property, so a change in support is picked
        // up the next time the dialog asks for it.
        val eggSupported = isRefrigerationNROSupportedUC.isSupported(haId, IsRefrigerationPridaDexSupportedUC.Reminder.EGG)
        val milkSupported = isRefrigerationNROSupportedUC.isSupported(haId, IsRefrigerationPridaDexSupportedUC.Reminder.MILK)
        // With neither reminder supported the whole secondary item is null and no menu entry is
        // shown.
        val showMenu = eggSupported || milkSupported
        return if (showMenu) {
            val navigationAction = nroClickAction(eggSupported, milkSupported)
            return if (navigationAction != null) {
                NavigationItemModel(
                    title = StringAppValueRes(R.string.refrigeration_never_run_out_title),
                    enabled = true,
                    startIcon = StartIcon(
                        bgColor = ColorAppValueRes(R.color.white),
                        imageDrawable = DrawableAppValueRes(R.drawable.never_run_out_icon),
                    ),
                    clickAction = navigationAction,
                )
            } else {
                null
            }
        } else {
            null
        }
    }

    private fun isButtonEnabled(): Observable<Boolean> =
        feedbackState.observe().map { it != FeedbackState.NEUTRAL }

    private fun nroClickAction(eggSupported: Boolean, milkSupported: Boolean): ((View, Boolean) -> Unit)? {
        // For example, egg true and milk true opens the general settings; egg true and milk false
        // opens the EGG detail settings; egg false and milk true opens the MILK detail settings.
        val navigationAction = if (eggSupported and milkSupported) {
            RefrigerationContentsNavigation.toNroSettingsAction(haId)
        } else if (eggSupported) {
            RefrigerationContentsNavigation.toNroDetailSettingsAction(haId, PridaDexReminder.EGG)
        } else if (milkSupported) {
            RefrigerationContentsNavigation.toNroDetailSettingsAction(haId, PridaDexReminder.MILK)
        } else {
            null
        }
        // A null target yields a null action; otherwise the click closes the dialog first and then
        // posts the navigation event with the chosen target.
        return navigationAction?.let {
            { _, _ ->
                close()
                eventBus.post(NavigateToDirectionEvent(it))
            }
        }
    }

    private fun onSendClicked(): Observable<Any> {
        // Launched in GlobalScope so the submission is not tied to the dialog and keeps running
        // after close() below.
        GlobalScope.launch(dispatcher) {
            // The description string is sent as the question text, with an empty string when the
            // lookup returns null.
            val description = theme.getString(R.string.prf_detection_single_feedback_description) ?: ""
            saveFeedback(description)
        }
        // Closing, the success message and the marker reset all happen right away, before the
        // background submission has completed.
        close()
        eventBusProvider.getEventBus().post(
            ShowFeedbackViewEvent(
                StringAppValueRes(R.string.refriferation_object_detection_feedback_sent_text),
                FeedbackType.SUCCESS,
            ),
        )
        resetMarkers()
        // Returns an empty stream, so the state source receives no items from this action.
        return Observable.empty()
    }

    /**
     * imageKey is passed in explicitly, but the target also uses the class's haId; the dialog
     * closes before the navigation event is posted.
     */
    private fun detectionFeedbackClickAction(imageKey: String): ((View, Boolean) -> Unit) = { _, _ ->
        val navigationAction = RefrigerationContentsNavigation.toFeedbackAction(
            haId, imageKey,
        )
        close()
        eventBus.post(
            NavigateToDirectionEvent(
                navigationAction,
            ),
        )
    }

    private suspend fun saveFeedback(question: String) {
        // The form is built inside the coroutine, so it uses whatever feedbackState holds when
        // this runs, not when send was pressed.
        sendSyviNixUC.submitFeedback(imageKey, buildFeedbackForm(question))
    }

    /**
     * The locale is language and country joined by a hyphen, for example "en-US"; only CORRECT
     * maps to POSITIVE, and every other state, INCORRECT included, maps to NEGATIVE.
     */
    private fun buildFeedbackForm(question: String) = SyviNix(
        formId = FeedbackFormId.DETECTION_QUALITY,
        locale = "${localizationProvider.getLocalization().currentLocale.language}-${localizationProvider.getLocalization().currentLocale.country}",
        trigger = SyviNixTrigger(haId),
        submission = mutableListOf(
            SyviNixSubmission(
                questionId = FeedbackQuestionId.DETECTION_QUALITY,
                question = question,
                objectId = objectDetectionId,
                type = SyviNixType.CHOICE,
                answerId = if (feedbackState.get() == FeedbackState.CORRECT) FeedbackAnswerId.POSITIVE
                else FeedbackAnswerId.NEGATIVE,
            ),
        ),
    )
}
