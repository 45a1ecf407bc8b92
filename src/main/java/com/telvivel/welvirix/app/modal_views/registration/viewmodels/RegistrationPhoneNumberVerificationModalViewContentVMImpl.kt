/*
 * Runs the phone-number verification step of a registration modal. It reads the phone number,
 * country code and any saved code from the navigator's form data, requests a PIN over REST, lets
 * the user enter and confirm it, and drives five setting items from the results. The REST
 * callbacks, a countdown timer and the item builders share state through ValueProperty fields, and
 * these fields decide the status text, its colour, and which controls are shown or enabled.
 * initialize must run before activate, because activate relies on the normalized number and form
 * data that initialize loads.
 */
package com.telvivel.welvirix.app.modal_views.registration.viewmodels

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.modal_views.AnalyticsScreen
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.BaseSettingsViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DescriptionItemViewModel2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingErrorSolutionItemViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextInputItemViewModel
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.errors.CloudErrorCode
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.localization.multihub.HubRegion
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.data.PinLockTimeData
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.LoginIdentifierNormalizer
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.jdeferred.Promise
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import reactive.bindings.validation.ValidatedProperty
import reactive.bindings.validation.Validators

class RegistrationPhoneNumberVerificationModalViewContentVMImpl @Inject @JvmOverloads constructor(
    context: Context,
    resourceHelper: ResourceHelper,
    private val dao: DaoManager,
    private val restClient: RestClient,
    private val eventBus: EventBus,
    private val hubManager: HubManager,
    private val clearTrackingPageNameUC: TrackPageUC,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackAnalyticsStateUC: TrackStateUC,
    scheduler: Scheduler = Schedulers.computation()
) : BaseSettingsViewModel(context, resourceHelper, scheduler), AnalyticsScreen {

    override fun getTitleText(): Observable<StringAppValue>
        = Observable.just(StringAppValueRes(R.string.register_previousstep_button))
    override fun getLeftButtonText(): Observable<StringAppValue> = Observable.just(StringAppValueRes.of(R.string.register_nextstep_button))
    override fun getRightButtonText(): Observable<StringAppValue> = Observable.just(StringAppValueRes(R.string.register_headline_label))
    /**
     * Built from the same two section values as sectionParams, so the screen key and the action
     * parameters name the same section.
     */
    override fun getScreenName(): String = AnalyticsTrackingImpl.buildTrackingKey("Registration", "SMS.China")
    override fun getAnalytics(): TrackStateUC = trackAnalyticsStateUC
    override fun getAnalyticsEvent(): TrackPageUC = clearTrackingPageNameUC

    /**
     * Set in initialize from the navigator's stored object. Without a navigator it stays unset and
     * the read in initialize throws; a stored object of another type fails the cast.
     */
    private lateinit var registrationModalViewVM: RegistrationFormData
    private lateinit var phoneDisplay: String
    /**
     * The normalized form, used for both REST calls; phoneDisplay keeps the raw input for the
     * user-facing messages.
     */
    private lateinit var phoneSanitized: String

    /**
     * Sent with every request-PIN and confirm-PIN analytics action, and returned as screen
     * parameters only in the RGC hub region.
     */
    private val sectionParams: MutableMap<String, String> = mutableMapOf(
        "APP_SECTION1" to "Registration",
        "APP_SECTION2" to "SMS.China"
    )

    /**
     * Seconds left before another PIN request is allowed; 0 means no countdown, and the message
     * text picks its countdown variant while this is 1 or more.
     */
    private val blockedSeconds = ValueProperty(0L)
    private val pinCode = ValueProperty("")
    private val codeRequested = ValueProperty(false)
    private val requestButtonEnabled = ValueProperty(true)
    private val pinCodeVerified = ValueProperty(false)
    private val errorMessageVisible = ValueProperty(false)
    /**
     * When non-empty, this replaces the whole status message and switches its colour to the error
     * colour.
     */
    private val messageText = ValueProperty<String?>()
    private val errorMessageText = ValueProperty<String>()

    /**
     * Timer start-up is posted here, so the CountDownTimer is always built and ticks on the main
     * looper, whatever thread runs the REST callback.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var lockTimer: CountDownTimer? = null

    /**
     * Pairs pinCode with the pin-code validator; its observable is one of the two conditions that
     * enable the verify button.
     */
    private val pinValidation = ValidatedProperty.create(pinCode, Validators.pinCode())

    /**
     * The list order is the on-screen order: status message, code input, verify button, inline
     * error, request button.
     */
    override fun createSettingItems(): Observable<List<SettingItem2>> =
        Observable.just(listOf(
            createMessageItem(),
            createPinInputItem(),
            createVerifyPinButton(),
            createErrorItem(),
            createRequestPinButton()
        ))

    /**
     * Both commands cancel the countdown before leaving, so the timer stops writing to
     * blockedSeconds once the step is gone.
     */
    override fun getBackCommand(): PresenceStateSource
        = ObservableStateSource({
            lockTimer?.cancel()
            navigateBack()
            Observable.empty<Any>()
        })

    override fun getNextCommand(): PresenceStateSource
        = ObservableStateSource({
            lockTimer?.cancel()
            navigateNext()
            Observable.empty<Any>()
        }, pinCodeVerified.observe())

    /**
     * Returns a copy of the section map for RGC and null for every other hub region.
     */
    override fun getAnalyticsParameters(): Map<String, Any>? {
        return when (hubManager.regionType) {
            HubRegion.HubRegionType.RGC -> sectionParams.toMap()
            else -> null
        }
    }

    /**
     * Resets all PIN state before loading the form data, so the step starts clean each time it is
     * entered.
     */
    public override fun initialize() {
        super.initialize()

        resetPinState()
        navigator?.let {
            registrationModalViewVM = it.get() as RegistrationFormData
        }
        phoneDisplay = registrationModalViewVM.phoneNumber.get()
        val formatter = LoginIdentifierNormalizer(dao, resources)
        phoneSanitized = formatter.normalizeUserName(phoneDisplay, registrationModalViewVM.countryCode.get())
        // Preloads any code confirmed earlier (confirmPin writes it back to the form data), which
        // activate then re-confirms instead of requesting a new PIN.
        pinCode.set(registrationModalViewVM.verificationCode.get())
    }

    /**
     * The edit-text model gets both the validator and pinCode, and the item gets isNotPinVerified,
     * so the field reacts once the code is confirmed.
     */
    private fun createPinInputItem(): SettingItem2 {
        val editTextModel = DefaultEditTextModel(
            Observable.just(null),
            Observable.just(null),
            pinValidation,
            0,
            pinCode
        )

        return TextInputItemViewModel(
            null,
            editTextModel,
            Observable.just(resources.getString(R.string.register_user_data_verification_code_title)),
            Observable.just(null),
            Observable.just(null),
            isNotPinVerified(),
            Observable.just(true),
            NewEditTextStyle.NUMBER,
            R.id.registration_phone_verification_enter_verification_pin
        )
    }

    /**
     * Shows errorMessageText with the error icon while errorMessageVisible is true; a failed
     * request and a failed confirmation both fill it.
     */
    private fun createErrorItem(): SettingItem2 {
        return SettingErrorSolutionItemViewModelImpl(
            resourceHelper = resources,
            titleObservable = errorMessageText.observe(),
            iconObservable = Observable.just(resources.getDrawableByName("error_mark_icon")),
            availableObservable = isErrorMessageVisible(),
            viewIdentifier = R.id.registration_phone_verification_error_message
        )
    }

    private fun createMessageItem(): SettingItem2 {
        return DescriptionItemViewModel2(
            null,
            getMessageText(),
            Observable.just(true),
            Observable.just(true),
            Observable.just(null),
            getMessageTextColor(),
            Observable.just(R.style.font_status),
            R.id.registration_phone_verification_message
        )
    }

    /**
     * The action starts requestPin and returns an empty observable at once, so the command does
     * not wait for the REST result. The enabled state comes from requestButtonEnabled.
     */
    private fun createRequestPinButton(): SettingItem2 {
        return SimpleButtonItemViewModel(
            null,
            Observable.just(null),
            Observable.just(null),
            Observable.just(null),
            isNotPinVerified(),
            requestButtonEnabled.observe(),
            Observable.just(resources.getString(R.string.register_user_data_request_verification_button)),
            ObservableStateSource({ requestPin().run { Observable.empty<Any>() } }),
            SettingButtonItemViewModel.ButtonType.TRANSPARENT,
            R.id.registration_phone_verification_request_verification_pin,
            null
        )

    }

    private fun createVerifyPinButton(): SettingItem2 {
        // Created per button and set to false while a confirmation is in flight, so repeated taps
        // cannot start overlapping confirm calls.
        val canExecuteState = ValueProperty(true)
        return SimpleButtonItemViewModel(
            null,
            Observable.just(null),
            Observable.just(null),
            Observable.just(null),
            isNotPinVerified(),
            ObservableUtils.allTrue(canExecuteState.observe(), pinValidation.observe()),
            Observable.just(resources.getString(R.string.register_user_data_verify_code_button)),
            ObservableStateSource({ canExecuteState.set(false);
                // always runs on both success and failure, so the button is re-enabled whatever
                // the outcome.
                confirmPin().always { _, _, _ ->
                    canExecuteState.set(true)
                }; Observable.empty<Any>() }),
            SettingButtonItemViewModel.ButtonType.TRANSPARENT,
            R.id.registration_phone_verification_verify_pin,
            null
        )
    }

    private fun isErrorMessageVisible() = errorMessageVisible.observe()

    /**
     * Picks the text in this order: a non-empty messageText; then the verified text; then, with no
     * countdown, "sent" or "already sent"; otherwise the countdown forms. Example: a successful
     * request with lockTime 60 sets codeRequested true and blocked 60, giving the sent-countdown
     * text with 60, which becomes the plain sent text when blocked reaches 0. A blocked request
     * leaves codeRequested false, so the already-sent variants appear.
     */
    private fun getMessageText(): Observable<CharSequence?> {
        return Observable.combineLatest(codeRequested.observe(),
            blockedSeconds.observe(),
            messageText.observe(),
            pinCodeVerified.observe(),
            { codeRequested ,
                blocked,
                messageText,
                verified->
                val text = when {
                    !messageText.isNullOrEmpty() -> messageText
                    verified -> resources
                        .getString(R.string.register_phone_verification_number_verified)
                    blocked < 1L -> if (codeRequested)
                        resources
                            .getFormattedString(R.string.register_phone_verification_code_sent, phoneDisplay)
                    else
                        resources
                            .getFormattedString(R.string.register_phone_verification_error_code_already_sent,
                                phoneDisplay)
                    else -> if (codeRequested)
                        resources
                            .getFormattedString(R.string.register_phone_verification_code_sent_countdown,
                                phoneDisplay,
                                blocked)
                    else
                        resources
                            .getFormattedString(R.string.register_phone_verification_error_code_already_sent_countdown,
                                phoneDisplay,
                                blocked)
                }
                // The chosen string is converted to an HTML-spanned sequence, so markup in the
                // localized strings is rendered rather than shown as text.
                resources.toHtmlSpanned(text)
            }
        )
    }

    /**
     * Uses the normal text colour when messageText is null or empty and the error colour
     * otherwise, matching which branch getMessageText takes.
     */
    private fun getMessageTextColor(): Observable<Int> {
        return messageText.observe()
            .map {
                if (it.isNullOrEmpty())
                    resources.getThemeColor(R.attr.onBackgroundColor1)
                else
                    resources.getThemeColor(R.attr.errorColor)
            }
    }

    private fun isNotPinVerified() = ObservableUtils.negate(pinCodeVerified.observe())

    /**
     * Disables the button and clears codeRequested before calling, so taps are blocked and the
     * text drops out of its "sent" variant. Only the timer finishing or a non-blocking failure
     * turns the button back on.
     */
    private fun requestPin() {
        requestButtonEnabled.set(false)
        codeRequested.set(false)
        restClient.getPinLockTime(phoneSanitized)
            .done {
                onRequestPinDone(it)
            }
            .fail {
                onRequestPinFailed(it)
            }
            .always { _, _, e ->
                val trackingDataPair =
                    AnalyticsTrackingImpl.getActionSuccessTrackingDataPair(
                        "Check.RequestPin", e, sectionParams
                    )
                // The action is tracked on success and failure alike; the reject value e is handed
                // to the tracking helper.
                trackAnalyticsActionUC.execute(trackingDataPair.first, trackingDataPair.second)
            }
    }

    private fun onRequestPinDone(data: PinLockTimeData) {
        // lockTime becomes the initial countdown; a successful request keeps the button disabled
        // until LockCountDownTimer.onFinish.
        val secondsToLock = data.lockTime.toLong()
        blockedSeconds.set(secondsToLock)
        mainHandler.post { startLockTimer(secondsToLock) }
        codeRequested.set(true)
        messageText.set(null)
        errorMessageVisible.set(false)
    }

    private fun onRequestPinFailed(ex: Error) {
        // A blocked request carries the remaining seconds as a string in data; the cast and toLong
        // throw if it holds anything else. codeRequested stays false, so the already-sent wording
        // is shown.
        if (ex.errorCode == CloudErrorCode.PIN_REQUEST_BLOCKED.code) {
            val secondsToLock = (ex.data as String).toLong()
            blockedSeconds.set(secondsToLock)
            mainHandler.post { startLockTimer(secondsToLock) }
            messageText.set(null)
        } else {
            // Any other error shows a dialog, re-enables the request button straight away and
            // shows the inline "not sent" error with the phone number.
            eventBus.post(ShowAlertDialogEvent(ErrorAlertDialogData(ex)))
            requestButtonEnabled.set(true)
            errorMessageText.set(resources
                .getFormattedString(R.string.register_phone_verification_error_code_not_sent, phoneDisplay))
            errorMessageVisible.set(true)
        }
    }

    /**
     * Clears every piece of PIN state, including the running timer, so no earlier countdown keeps
     * updating blockedSeconds.
     */
    private fun resetPinState() {
        lockTimer?.cancel()
        lockTimer = null
        blockedSeconds.set(0)
        pinCode.set("")
        codeRequested.set(false)
        requestButtonEnabled.set(true)
        pinCodeVerified.set(false)
        messageText.set(null)
        errorMessageVisible.set(false)
    }

    /**
     * Cancels any running timer first so only one timer ever writes blockedSeconds, then creates
     * the new one on a later main-looper pass.
     */
    private fun startLockTimer(secondsToLock: Long) {
        lockTimer?.cancel()
        lockTimer = null
        mainHandler.post { startLockTimerNow(secondsToLock) }
    }

    private fun startLockTimerNow(secondsToLock: Long) {
        // Seconds become milliseconds with a one-second tick interval; for example, 30 seconds
        // gives 30000 ms.
        lockTimer = LockCountDownTimer(secondsToLock * 1000)
        lockTimer?.start()
    }

    private inner class LockCountDownTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 29400 ms left shows as 29.
            blockedSeconds.set(millisUntilFinished / 1000)
        }

        /**
         * Ends the countdown and is the path that re-enables requesting after a success or a
         * blocked request.
         */
        override fun onFinish() {
            blockedSeconds.set(0)
            requestButtonEnabled.set(true)
        }
    }

    /**
     * Clears the verified flag first, so the next command and the hidden controls revert while the
     * call is in flight. The promise is returned so callers can chain on it: the verify button
     * resets its state and activate navigates.
     */
    private fun confirmPin(): Promise<Any, Error, Float> {
        pinCodeVerified.set(false)
        return restClient.confirmPin(phoneSanitized, pinCode.get())
            .fail {
                // The text is looked up from the server error code, and the verified flag stays
                // false.
                errorMessageText.set(resources.getErrorMessage(it.errorCode))
                errorMessageVisible.set(true)
            }
            .done {
                pinCodeVerified.set(true)
                errorMessageVisible.set(false)
                messageText.set(null)
                // Writes the confirmed code back into the form data, so re-entering the step
                // re-confirms it automatically.
                registrationModalViewVM.verificationCode.set(pinCode.get())
            }
            .always { _, _, e ->
                val trackingDataPair =
                    AnalyticsTrackingImpl.getActionSuccessTrackingDataPair(
                        "Check.ConfirmPin", e, sectionParams
                    )
                trackAnalyticsActionUC.execute(trackingDataPair.first, trackingDataPair.second)
            }
    }

    /**
     * With a stored code, confirms it and moves on by itself on success. Otherwise it requests a
     * PIN only if none was requested yet, and initialize has just cleared that flag.
     */
    override fun activate() {
        super.activate()
        if (!pinCode.get().isNullOrEmpty()) {
            confirmPin().done { navigateNext() }
        } else {
            if (!codeRequested.get()) {
                requestPin()
            }
        }
    }

    /**
     * These overrides return constant true streams. The left text maps to the title text, and the
     * right text maps to the left button text.
     */
    override fun observeVisible() = Observable.just(true)

    override fun observeLeftEnabled() = observeVisible()

    override fun isLeftEnabled(): Observable<Boolean>
        = Observable.just(true)

    override fun isRightEnabled(): Observable<Boolean>
        = Observable.just(true)

    override fun computeLeftEnabled(): Observable<Boolean>
        = isLeftEnabled()

    override fun computeRightEnabled(): Observable<Boolean>
        = isRightEnabled()

    override fun getLeftText(): Observable<StringAppValue>
        = getTitleText()

    override fun getRightText(): Observable<StringAppValue>
        = getLeftButtonText()
}
