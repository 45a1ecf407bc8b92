/*
 * Drives a three-step contact form (topic selection, message composition, summary) whose position
 * is the observable stepIndex. The button, progress and final-data states are derived from
 * stepIndex and the three step state providers, so Compose recomputes them when these change. Each
 * distinct step change sets currentPage and reports a tracking state. The primary button on the
 * last step publishes an email-client event, then a dismiss event. The appliance's error codes are
 * collected into snapshot state for the form data and email body.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform

import android.os.Build
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsDataProvider
import app.appvalues.format
import app.appvalues.toPlainString
import app.eventbus2.EventPublisher
import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.DismissEvent
import com.telvivel.welvirix.app.event_bus.OpenEmailClientEvent
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetCurrentUserEmailUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.ContactFormViewModel.StepType.CATEGORY_SELECTION
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.ContactFormViewModel.StepType.MESSAGE_COMPOSITION
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.ContactFormViewModel.StepType.SUMMARY
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders.ContactFormMessageState
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders.ContactFormSummaryStepStateProvider
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders.TopicSelectionStepState
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueConcat
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Page suffixes appended to the tracking path built by buildTopicPath, one per step index.
 */
private const val SELECTION_PAGE = "ContactUs.Selection"
private const val MESSAGE_COMPOSITION_PAGE = "ContactUs.MessageComposition"
private const val SUMMARY_PAGE = "ContactUs.Summary"
/**
 * Action names passed to trackActionUC when the matching button handler runs.
 */
private const val ACTION_NEXT = "Tap.Button.Next"
private const val ACTION_PREVIOUS = "Tap.Button.Previous"
private const val ACTION_SEND = "Tap.Button.Send"

/**
 * Holds the form's navigation state and assembles the email. The topic, message and summary
 * providers own the user input and their own validity checks.
 */
class ContactFormViewModel(
    val recipientMail: String,
    val haId: String,
    val appVersion: String,
    val contactFormTopicSelectionStateProvider: TopicSelectionStepState,
    val contactFormMessageCompositionStepStateProvider: ContactFormMessageState,
    val contactFormSummaryStepStateProvider: ContactFormSummaryStepStateProvider,
    getApplianceUC: GetApplianceUC,
    val postEventUC: EventPublisher,
    val getPropertyValueUC: ApplianceTypedReader,
    val getCurrentAccountIdUC: GetCurrentAccountIdUC,
    private val getCurrentUserEmailUC: GetCurrentUserEmailUC,
    private val trackStateUC: TrackStateUC,
    private val trackActionUC: TrackActionUC,
    private val getCurrentTrackingContextDataUC: GetApplianceTrackingContextDataUC,
) : ViewModel() {

    /**
     * Fixed step order; its size sets the last index (2), which decides whether the primary button
     * advances or sends.
     */
    private val steps = listOf(
        StepState(CATEGORY_SELECTION),
        StepState(MESSAGE_COMPOSITION),
        StepState(SUMMARY)
    )

    /**
     * Read lazily on first use; every use goes through ?. with an empty-string or "Appliance"
     * fallback.
     */
    private val appliance by lazy { getApplianceUC.getAppliance(haId) }
    private val hcId: String? by lazy { getCurrentAccountIdUC.getAccountId() }
    /**
     * A null email becomes "", which then appears as an empty gap in the subject.
     */
    private val hcEmail: String by lazy { getCurrentUserEmailUC.getEmail().orEmpty() }
    /**
     * Snapshot state, so finalFormDataState recomputes when new codes arrive; it stays "" until
     * the combined flow first emits.
     */
    private val errorCodes = mutableStateOf("")
    /**
     * Written only by the step-change collector and read by buildTopicPath; an index outside 0..2
     * leaves the previous value.
     */
    private var currentPage = ""
    /**
     * Computes the tracking map on each call, so each report gets current data for haId.
     */
    private val analyticsDataProvider = object : AnalyticsDataProvider {
        override fun toAnalyticsMap(): Map<String, Any> = getCurrentTrackingContextDataUC.getTrackingData(haId)
    }

    val stepIndex = mutableStateOf(0)

    init {
        viewModelScope.launch {
            // collectLatest runs in viewModelScope and stops when the ViewModel is cleared.
            errorCodesFlow().collectLatest { errorCodes.value = it }
        }
        // snapshotFlow emits the current index at start, so the first page (index 0) is tracked as
        // soon as collection begins. distinctUntilChanged skips repeated values.
        snapshotFlow { stepIndex.value }
            .distinctUntilChanged()
            .onEach {
                when (it) {
                    0 -> currentPage = SELECTION_PAGE
                    1 -> currentPage = MESSAGE_COMPOSITION_PAGE
                    2 -> currentPage = SUMMARY_PAGE
                }
                // currentPage must be set before this call because buildTopicPath reads it. For
                // example, index 1 with a null appliance gives
                // "Appliances.Appliance.CustomerService.ContactUs.MessageComposition".
                trackStateUC.execute(buildTopicPath(), analyticsDataProvider.toAnalyticsMap())
            }.launchIn(viewModelScope)
    }

    // Prefers the error code list and falls back to the legacy single error code value.
    private fun errorCodesFlow(): Flow<String> {
        // combine emits only after both observed properties have produced a value. A non-empty
        // list ["E1","E2"] yields "E1, E2" (joinToString's default separator). Otherwise the
        // legacy string is used, and a null or empty value yields "".
        return combine(
            getPropertyValueUC.observeFlow(haId, "BSH.Common.Status.ErrorCodesList", List::class),
            getPropertyValueUC.observeFlow(haId, "BSH.Common.Status.ErrorCodes", String::class)
        ) { currentErrorCodes, legacyErrorCodes ->
            when {
                !currentErrorCodes.isNullOrEmpty() -> currentErrorCodes.joinToString()
                legacyErrorCodes.isNullOrEmpty() -> ""
                else -> legacyErrorCodes
            }
        }
    }

    /**
     * Wraps a step type so the steps list can be indexed by stepIndex.
     */
    data class StepState(val type: StepType)
    enum class StepType {
        CATEGORY_SELECTION,
        MESSAGE_COMPOSITION,
        SUMMARY
    }

    /**
     * The action lambda captured here checks stepIndex when it is invoked, not when the state is
     * built.
     */
    data class ButtonsState(
        val previousButtonVisible: Boolean,
        val primaryButtonEnabled: Boolean,
        val primaryButtonName: StringAppValue,
        val primaryButtonAction: () -> Unit
    )

    /**
     * Defaults mark only the first step as completed.
     */
    data class ProgressIndicatorState(
        val isTopicSelectionStepCompleted: Boolean = true,
        val isMessageCompositionStepCompleted: Boolean = false,
        val isSummaryStepCompleted: Boolean = false
    )

    /**
     * Snapshot of everything submitted, built from the providers, the appliance and the collected
     * error codes.
     */
    data class FinalFormDataState(
        val recipientMail: String,
        val hcId: String,
        val contactFormData: ContactFormData,
        val homePrilaBex: ContactFormPrilaBex
    )

    data class ContactFormData(
        val email: String,
        val name: String,
        val topic: StringAppValue?,
        val message: String
    )

    data class ContactFormPrilaBex(
        val haId: String,
        val applianceName: String,
        val eNumber: String,
        val zNumber: String,
        val fdNumber: String,
        val brand: String,
        val serialNumber: String?,
        val errorCodes: String
    )

    /**
     * Recomputes when stepIndex changes or when snapshot state read by the current step's validity
     * check changes. At index 2 (steps.size - 1) the label is the send string and the action calls
     * sendEmail; at 0 or 1 it calls goToNextStep.
     */
    val buttonState: ButtonsState by derivedStateOf {
        ButtonsState(
            previousButtonVisible = stepIndex.value != 0,
            primaryButtonEnabled = isCurrentStepValid(),
            primaryButtonName = StringAppValueRes(
                if (stepIndex.value == steps.size - 1) R.string.contact_form_send_button else R.string.contact_form_next_button
            ),
            primaryButtonAction = {
                if (stepIndex.value < steps.size - 1) goToNextStep() else sendEmail()
            }
        )
    }

    /**
     * Each flag is true once stepIndex reaches that step's index, so at index 1 the first two are
     * true and the summary flag is false.
     */
    val progressIndicatorState: ProgressIndicatorState by derivedStateOf {
        ProgressIndicatorState(
            isTopicSelectionStepCompleted = stepIndex.value >= 0,
            isMessageCompositionStepCompleted = stepIndex.value >= 1,
            isSummaryStepCompleted = stepIndex.value >= 2
        )
    }

    /**
     * A null hcId and missing appliance fields all become empty strings; the topic stays null when
     * nothing is selected.
     */
    val finalFormDataState: FinalFormDataState by derivedStateOf {
        FinalFormDataState(
            recipientMail = recipientMail,
            hcId = hcId.orEmpty(),
            contactFormData = ContactFormData(
                email = contactFormSummaryStepStateProvider.getEmail(),
                name = contactFormSummaryStepStateProvider.getName(),
                topic = contactFormTopicSelectionStateProvider.getSelectedCategory()?.categoryNameAppValue,
                message = contactFormMessageCompositionStepStateProvider.getMessage()
            ),
            homePrilaBex = ContactFormPrilaBex(
                haId = haId,
                applianceName = appliance?.alias.orEmpty(),
                eNumber = appliance?.eNumber.orEmpty(),
                zNumber = appliance?.zNumber.orEmpty(),
                fdNumber = appliance?.fdNumber.orEmpty(),
                brand = appliance?.brand.orEmpty(),
                serialNumber = appliance?.serialNumber.orEmpty(),
                errorCodes = errorCodes.value
            )
        )
    }

    /**
     * Falls back to "Appliance" when no appliance type is available.
     */
    private fun buildTopicPath(): String =
        "Appliances." + (appliance?.type ?: "Appliance") + ".CustomerService." + currentPage

    /**
     * Looks up steps by stepIndex, so the index has to be within 0..2 when this runs.
     */
    private fun isCurrentStepValid(): Boolean {
        val step = steps[stepIndex.value]
        return when (step.type) {
            CATEGORY_SELECTION -> contactFormTopicSelectionStateProvider.hasSelection()
            MESSAGE_COMPOSITION -> contactFormMessageCompositionStepStateProvider.isValid()
            // The summary step needs both a valid email and a name before sending is enabled.
            SUMMARY -> contactFormSummaryStepStateProvider.isEmailValid() && contactFormSummaryStepStateProvider.hasName()
        }
    }

    /**
     * Reached only from the primary button action when stepIndex is below the last index.
     */
    private fun goToNextStep() {
        trackActionUC.execute(ACTION_NEXT)
        stepIndex.value += 1
    }

    /**
     * No lower bound is applied here; hasPreviousStep reports whether stepIndex is above 0.
     */
    fun goToPreviousStep() {
        trackActionUC.execute(ACTION_PREVIOUS)
        stepIndex.value -= 1
    }

    fun hasPreviousStep(): Boolean =
        stepIndex.value > 0

    /**
     * The email event is published before the dismiss event, so the email data is sent while the
     * form is still open.
     */
    private fun sendEmail() {
        trackActionUC.execute(ACTION_SEND)
        postEventUC.publish(
            OpenEmailClientEvent(
                OpenEmailClientEvent.EmailData(recipientMail, buildEmailSubject(), buildEmailBody())
            )
        )
        postEventUC.publish(DismissEvent())
    }

    /**
     * Joins every entry with "\n", in three sections each headed by a title and a "---" divider. A
     * trailing "\n" argument on a section's last entry adds a blank line before the next heading:
     * "%s: %s%s" with "Hello" and "\n" gives "<label>: Hello", followed by an empty line.
     */
    private fun buildEmailBody(): StringAppValue {

        val divider = "---"
        return StringAppValueConcat(
            "\n",
            listOf(
                StringAppValueRes(R.string.contact_form_email_body_intro_sentence),
                StringAppValuePlain(divider),
                StringAppValueRes(R.string.settings_app_settings_contact_information_title),
                StringAppValuePlain(divider),
                "%s: %s".toPlainString().format(StringAppValueRes(R.string.contact_form_email_body_sender), contactFormSummaryStepStateProvider.getName()),
                "%s: %s".toPlainString().format(StringAppValueRes(R.string.service_diagnosis_email_title), contactFormSummaryStepStateProvider.getEmail()),
                "%s: %s%s".toPlainString().format(StringAppValueRes(R.string.service_diagnosis_info_loginid_title), hcId.orEmpty(), "\n"),
                "%s: %s%s".toPlainString().format(StringAppValueRes(R.string.contact_form_summary_message_title), contactFormMessageCompositionStepStateProvider.getMessage(), "\n"),

                StringAppValueRes(R.string.contact_form_summary_appliance_information_subtitle),
                StringAppValuePlain(divider),
                "%s: %s".toPlainString().format(StringAppValueRes(R.string.service_diagnosis_info_haid_title), haId),
                "%s: %s".toPlainString().format(StringAppValueRes(R.string.service_diagnosis_info_enumber_title), appliance?.eNumber.orEmpty()),
                "%s: %s".toPlainString().format(StringAppValueRes(R.string.service_diagnosis_info_znumber_title), appliance?.zNumber.orEmpty()),
                "%s: %s".toPlainString().format(StringAppValueRes(R.string.service_diagnosis_info_fdnumber_title), appliance?.fdNumber.orEmpty()),
                "%s: %s".toPlainString().format(StringAppValueRes(R.string.service_diagnosis_info_snumber_title), appliance?.serialNumber.orEmpty()),
                "%s: %s%s".toPlainString().format(StringAppValueRes(R.string.service_diagnosis_errorcodes_section_title), errorCodes.value, "\n"),

                StringAppValueRes(R.string.contact_form_email_body_device_information_title),
                StringAppValuePlain(divider),
                "%s: %s".toPlainString().format(StringAppValueRes(R.string.contact_form_email_body_phone_model), Build.MODEL),
                "%s: %s".toPlainString().format(StringAppValueRes(R.string.contact_form_email_body_phone_model_number), Build.PRODUCT),
                "%s: %s".toPlainString().format(StringAppValueRes(R.string.contact_form_email_body_operating_system), Build.VERSION.RELEASE),
                "%s: %s".toPlainString().format(StringAppValueRes(R.string.contact_form_email_body_app_version), appVersion),
            )
        )
    }

    /**
     * Produces "<subject> <hcEmail> - <topic>". With no topic selected an empty plain value is
     * used, leaving "<subject> <hcEmail> - ".
     */
    private fun buildEmailSubject(): StringAppValue = "%s %s - %s".toPlainString().format(
        StringAppValueRes(R.string.contact_form_email_subject),
        hcEmail,
        contactFormTopicSelectionStateProvider.getSelectedCategory()?.categoryNameAppValue ?: StringAppValuePlain(""),
    )
}
