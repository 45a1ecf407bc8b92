/*
 * Runs a password-change screen. Three password fields and a checkbox for signing out all mobile
 * devices are exposed as setting items, and the change action is enabled only while all three
 * fields pass validation. Submitting sends the REST change-password request. When the checkbox is
 * ticked and that request succeeds, a sign-out-all request follows, and it counts as finished only
 * once the observed account is no longer registered. A private sending state drives the progress,
 * settings-visibility, back-navigation and finished streams. The error and a solution pair drive
 * the error panel, and the pair must be written before the error because the panel reads it only
 * when the error emits.
 */
package com.telvivel.welvirix.app.ui2019.profile.settings

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.LocalOnlyEvent
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditTextItemViewModel2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingCheckBoxItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingCheckBoxItemViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextInputItemViewModel
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.errors.CloudErrorCode
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.utils.extensions.isRegistered
import com.telvivel.welvirix.app.utils.extensions.rejectIfPending
import com.telvivel.welvirix.app.utils.extensions.resolveIfPending
import com.telvivel.welvirix.app.utils.SettingsFilters
import com.telvivel.welvirix.app.utils.ErrorCodeUtils
import reactive.bindings.validation.PasswordValidators
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.ErrorSolutionViewModelImpl
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.isNotNull
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import org.jdeferred.DoneCallback
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import reactive.bindings.validation.ValidatedProperty
import reactive.bindings.validation.Validators

/**
 * By default the handler is bound to the main looper and runs the sign-out timeout. The scheduler
 * defaults to the computation pool and is used both for visibility filtering and for the account
 * subscription.
 */
class PasswordChangeSettingViewModel(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val account: BaseProperty<Account>,
    private val eventBus: EventBus,
    private val trackingUtils: TrackingCommandBuilder,
    private val mainLooperHandler: Handler = Handler(Looper.getMainLooper()),
    private val backgroundScheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(application) {
    /**
     * Account subscription made while waiting for sign-out-all. It is unbound when the whole
     * change chain settles, and it stays null when sign-out-all is not requested.
     */
    private var subscription: Subscription? = null

    /**
     * Raw field values bound to the text inputs below. All three start empty.
     */
    private val oldPassword: BaseProperty<String> = ValueProperty.create("")
    private val newPassword: BaseProperty<String> = ValueProperty.create("")
    private val repeatedPassword: BaseProperty<String> = ValueProperty.create("")
    /**
     * Starts checked, so by default a successful change is followed by signing out all devices. It
     * is read again for every tracking call and when the finished stream emits.
     */
    private val logoutAllMobileDevices: BaseProperty<Boolean> = ValueProperty.create(true)

    /**
     * The old password only has to be non-empty.
     */
    private val oldPasswordValid = ValidatedProperty.create(oldPassword, Validators.required())
    /**
     * The new password is checked with the shared password rules.
     */
    private val newPasswordValid = PasswordValidators.password(newPassword)
    /**
     * The confirmation must be non-empty and equal to the new password. Because it observes the
     * new value, typing in the new field re-checks this one.
     */
    private val repeatedPasswordValid = ValidatedProperty.create(
                repeatedPassword,
                Validators.required(),
                Validators.matches(newPassword.observe())
        )
    /**
     * Combined flag that gates the change action.
     */
    private val allInputsValid = ValidatedProperty.allValid(oldPasswordValid, newPasswordValid, repeatedPasswordValid)

    /**
     * Builds the submit button's state source from allInputsValid. createErrorAction also calls
     * this to derive the retry action's initial state.
     */
    fun createChangePasswordAction(): PresenceStateSource {
        return ObservableStateSource({ submitFromButton() }, allInputsValid)
    }
    /**
     * Bound to the old-password input. It is set to false only after a WRONG_PASSWORD error, and
     * it becomes true again on resetState or a new submit.
     */
    private val passwordInputEnabled = ValueProperty.create(true)

    /**
     * Recomputed whenever either the solution pair or the error changes. Repeated equal titles are
     * dropped.
     */
    fun getErrorSolutionTitle(): Observable<String?> {
        return Observable.combineLatest(errorSolutionState.observe(), this.error.observe()) { stateOfError, error ->
            when {
                // No pair recorded: the error's own title is used unchanged.
                stateOfError == null && error != null -> error.title
                // A pair with a title: the title is followed by the error code, formatted with
                // setup_error_code_format. Every other case gives null.
                stateOfError?.second != null && error != null -> {
                    val errorCodeString = resourceHelper.formatString(resourceHelper.getString(R.string.setup_error_code_format), error.errorCode)
                    resourceHelper.formatString("%s%s", stateOfError.second, errorCodeString)
                }
                else -> null
            }
        }
                .distinctUntilChanged()
    }

    /**
     * Builds a new panel model on each error emission, and a null error gives a null model. The
     * solution pair is read with get() at that moment, not observed, so it has to hold its value
     * before error is set.
     */
    fun getErrorSolutionViewModel(): Observable<ItemDetailsViewModel?> {
        return this.error.observe()
                .map { error ->
                    error?.let {
                        // The pair's first value picks the variant. Null or false gives the retry
                        // form. True gives the sign-out-failed form, with a hint, a mobile-devices
                        // title and a link action.
                        ErrorSolutionViewModelImpl(
                                resourceHelper,
                                this.getErrorExplanation(it),
                                this.getErrorActionTitle(it, errorSolutionState.get()?.first),
                                this.createErrorAction(it, errorSolutionState.get()?.first),
                                getLogoutAllSolutions(errorSolutionState.get()?.first),
                                getMobileDevicesTitle(errorSolutionState.get()?.first),
                                this.createLogoutAllAction(errorSolutionState.get()?.first),
                                null,
                                null,
                                true
                        )
                    }
                }
    }

    /**
     * Each input is bound two-way to its raw property, uses the PASSWORD style and has its own
     * view id.
     */
    private val oldPasswordInput: EditTextItemViewModel2 = TextInputItemViewModel(
                listOf(),
                Observable.just(resourceHelper.getString(R.string.password_change_modal_view_old_password_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                this.oldPassword,
                NewEditTextStyle.PASSWORD,
                this.passwordInputEnabled.observe(),
                R.id.setting_change_password_old,
                null
            )

    private val newPasswordInput: EditTextItemViewModel2 =
            TextInputItemViewModel(
                    listOf(),
                    Observable.just(resourceHelper.getString(R.string.password_change_modal_view_new_password_title)),
                    Observable.just(null),
                    Observable.just(null),
                    Observable.just(true),
                    Observable.just(true),
                    this.newPassword,
                    NewEditTextStyle.PASSWORD,
                    this.newPasswordValidForView,
                    R.id.setting_change_password_new,
                    null
            )

    /**
     * Only the confirmation field gets resultDescription. The one combined hint for all three
     * fields therefore appears under the last field.
     */
    private val repeatedPasswordInput: EditTextItemViewModel2 =
            TextInputItemViewModel(
                    listOf(),
                    Observable.just(resourceHelper.getString(R.string.password_change_modal_view_new_password_confirmation_title)),
                    Observable.just(null),
                    resultDescription,
                    Observable.just(true),
                    Observable.just(true),
                    this.repeatedPassword,
                    NewEditTextStyle.PASSWORD,
                    this.repeatedPasswordValidForView,
                    R.id.setting_change_password_new_repeat,
                    null
            )

    /**
     * Writes straight into logoutAllMobileDevices.
     */
    private val logoutAllCheckbox: SettingCheckBoxItemViewModel = SettingCheckBoxItemViewModelImpl(
                    sectionItemViewModels = listOf(),
                    titleObservable = Observable.just(resourceHelper.getString(R.string.password_change_settings_fragment_logging_out_checkbox_label)),
                    enabledObservable = Observable.just(true),
                    isVisibleObservable = Observable.just(true),
                    checkBoxState = logoutAllMobileDevices,
                    viewIdentifier = R.id.setting_change_password_logout_all,
                    trackingKey = null
            )

    /**
     * Returns a new wrapper on each call around the same four item instances, filtered for
     * visibility on the background scheduler.
     */
    fun getSettingsItemsViewModel(): SettingsItemsViewViewModel {
        return object : SettingsItemsViewViewModel {
            override fun getSettingItems(): Observable<List<SettingItem>> {
                return SettingsFilters.filterVisibleOn(
                        Observable.just(listOf<SettingItem>(oldPasswordInput, newPasswordInput, repeatedPasswordInput, logoutAllCheckbox)),
                        backgroundScheduler
                )
            }

            override fun getBackgroundColor2(): Int {
                return resourceHelper.getThemeColor(R.attr.backgroundColor)
            }

            /**
             * Nothing to release here; the items belong to this view model's fields.
             */
            override fun shutdown() {}
        }
    }

    /**
     * Emits when the user taps the mobile-devices link in the sign-out-failed panel. Because it is
     * a PublishSubject, a subscriber misses taps made before it subscribed.
     */
    fun getGoToMobileDevicesEvents(): Observable<Unit> {
        return this.goToMobileDevicesSubject
    }


    /**
     * True whenever an error is stored. resetState clears it.
     */
    fun isErrorVisible(): Observable<Boolean> {
        return this.error.observe().map { it != null }
    }

    /**
     * Progress shows only while SENDING.
     */
    fun isProgressVisible(): Observable<Boolean> {
        return this.passwordSendingState.observe()
            .map { mapIsProgressVisible(it) }
            .distinctUntilChanged()
    }

    /**
     * Settings show only when IDLE, so they are hidden while sending, after success and after an
     * error.
     */
    fun isSettingsVisible(): Observable<Boolean> {
        return this.passwordSendingState.observe()
                .map { mapIsSettingsVisible(it) }
                .distinctUntilChanged()
    }

    /**
     * Emits only on SENT. The value is the checkbox state at that moment, so true means the
     * account was also seen signing out.
     */
    fun isPasswordChangedFinished(): Observable<Boolean> {
        return this.passwordSendingState.observe()
                .filter { filterPasswordChangedState(it) }
                .map { mapPasswordChangedFinished(it) }
    }

    fun getProgressLabelText(): Observable<String?> {
        return this.progressLabelText.observe()
    }

    /**
     * Makes the screen editable again. The progress label is restored because sign-out-all
     * replaces it during its wait.
     */
    fun resetState() {
        this.error.set(null)
        this.passwordInputEnabled.set(true)
        this.errorSolutionState.set(null)
        this.progressLabelText.set(resourceHelper.getString(R.string.password_change_settings_fragment_changing_password_progress_label))
        this.passwordSendingState.set(PasswordSendingState.IDLE)
    }

    /**
     * Back navigation is blocked only while a request is in flight.
     */
    fun shouldAllowBack() = passwordSendingState.observe()
        .map { mapShouldAllowBack(it) }
        .distinctUntilChanged()

    @VisibleForTesting
    fun submitPasswordChange() {
        // Re-enables the old field in case a previous WRONG_PASSWORD error disabled it.
        passwordInputEnabled.set(true)
        // Each input's own event bus receives this view model before the request starts.
        newPasswordInput.eventBus.post(this)
        oldPasswordInput.eventBus.post(this)
        repeatedPasswordInput.eventBus.post(this)
        passwordSendingState.set(PasswordSendingState.SENDING)
        // The first always sees only the change request's outcome. The pipe then swaps in the
        // sign-out-all promise on success. The last always sees the combined result, so a sign-out
        // failure also ends in ERROR.
        restClient.changePassword(oldPassword.get(), newPassword.get())
                .always { state, resolved, rejected -> onChangePasswordRejected(state, resolved, rejected) }
                .then(DonePipe { onChangePasswordDone(it) })
                .always { state, resolved, rejected ->
                    onChangePasswordFinished(state, resolved, rejected)
                }
    }

    /**
     * Tracks the tap with the current checkbox value, then submits. It returns an empty
     * observable, so the action emits nothing.
     */
    private fun submitFromButton(): Observable<Unit?> {
        trackAnalyticsActionUC.execute("Tap.Button.ChangePassword", logoutAllParams)
        submitPasswordChange()
        return Observable.empty()
    }

    /**
     * The final step of the chain. A rejected value here comes either from the change request or
     * from sign-out-all.
     */
    private fun onChangePasswordFinished(state: Promise.State, resolved: Any?, rejected: Error?) {
        if (state == Promise.State.RESOLVED) {
            this.onPasswordChangedSuccess()
        } else {
            this.handleChangePasswordError(rejected!!)
        }
        // Runs on both paths, so the account subscription ends however the chain settles.
        bindings.unbind(subscription)
    }

    /**
     * Runs for both outcomes of the change request alone.
     */
    private fun onChangePasswordRejected(
        state: Promise.State,
        resolved: Any?,
        rejected: Error?
    ) {
        // Records (false, change-failed title), which selects the retry form of the error panel.
        if (state == Promise.State.REJECTED) {
            errorSolutionState.set(
                Pair(
                    false, resourceHelper.getString(R.string.password_change_settings_fragment_changing_password_fail_title)
                )
            )
        }
        // rejected is null when the request resolved, and the tracking pair is built from it
        // either way.
        val pair = trackingUtils.getActionSuccessTrackingDataPair("Check.ChangePassword.ChangePassword", rejected, logoutAllParams)
        trackAnalyticsActionUC.execute(pair.first, pair.second)
    }

    /**
     * The resolved value of the change request is ignored. The chain continues with the
     * sign-out-all promise.
     */
    private fun onChangePasswordDone(it: Any?): Promise<Any, Error, Float> {
        loggerOf(this).info("changePassword done")
        return logoutAllSmartDevices()
    }

    /**
     * Tracks the retry tap, clears the panel and returns to IDLE. For WRONG_PASSWORD it does not
     * resubmit; the reset re-enables the old field so the user can type it again.
     */
    private fun retryAfterError(error: Error): Observable<Unit?> {
        trackAnalyticsActionUC.execute("Tap.Button.Retry", logoutAllParams)
        this.resetState()
        if (!ErrorCodeUtils.hasErrorCode(error, CloudErrorCode.WRONG_PASSWORD.code)) {
            this.submitPasswordChange()
        }
        return Observable.empty()
    }

    /**
     * Example: after a sign-out failure the title is null, so the panel has no retry button. A
     * WRONG_PASSWORD error gets the re-enter title, and any other error gets retry.
     */
    private fun getErrorActionTitle(error: Error?, logoutAllFail: Boolean?): String? {
        return if (logoutAllFail == true) {
            null
        } else if (ErrorCodeUtils.hasErrorCode(error, CloudErrorCode.WRONG_PASSWORD.code)) {
            return resourceHelper.getString(R.string.error_solutions_reenter_pass_action_title)
        } else {
            resourceHelper.getString(R.string.setup_retry_button)
        }
    }

    /**
     * The two server-side codes map to the generic communication explanation. Other errors show
     * their message with code, and a null error gives null.
     */
    private fun getErrorExplanation(error: Error?): String? {
        return if (ErrorCodeUtils.hasErrorCode(error, CloudErrorCode.ICORE_UNEXPECTED_ERROR.code, CloudErrorCode.BACKEND_NOT_AVAILABLE.code)) {
            resourceHelper.getString(R.string.error_explanation_server_communication)
        } else {
            error?.messageWithCode
        }
    }

    /**
     * Creates a new validated property on every read. It is read once, when newPasswordInput is
     * built. Example: "" is shown as valid, a non-empty value that fails the rules is shown as
     * invalid, and a passing value is shown as valid.
     */
    private val newPasswordValidForView: Observable<Boolean>
        get() {
            val newPasswordMinLengthValidAfterTextChange = ValidatedProperty.create(
                    newPassword,
                    Validators.minLength(1)
            )
            return Observable.combineLatest(this.newPasswordValid.observe(), newPasswordMinLengthValidAfterTextChange.observe()) { isValid, isNotEmpty ->
                // shown as valid while empty, otherwise as validated
                !(isNotEmpty && !isValid)
            }
        }

    /**
     * The same rule for the confirmation. A partly typed confirmation that does not yet match
     * shows invalid as soon as it is non-empty.
     */
    private val repeatedPasswordValidForView: Observable<Boolean>
        get() {
            val repeatedPasswordMinLengthValidAfterTextChange = ValidatedProperty.create(
                    repeatedPassword,
                    Validators.minLength(1)
            )
            return Observable.combineLatest(this.repeatedPasswordValid.observe(), repeatedPasswordMinLengthValidAfterTextChange.observe()) { isValid, isNotEmpty ->
                // shown as valid while empty, otherwise as validated
                !(isNotEmpty && !isValid)
            }
        }

    /**
     * An invalid old or new password takes priority over a mismatch. Example: old empty, new valid
     * and confirmation matching gives the invalid label, not the mismatch label.
     */
    private val resultDescription: Observable<String>
        get() {
            return Observable.combineLatest(
                    oldPasswordValid.observe(),
                    newPasswordValid.observe(),
                    repeatedPasswordValid.observe()) { oldValid, newValid, repeatedValid ->
                // -1: no description when all inputs are valid
                resourceHelper.getString(if (oldValid && newValid) {
                    if (repeatedValid) {
                        -1
                    } else {
                        R.string.register_password_not_matching_description_label
                    }
                } else {
                    R.string.register_password_invalid_description_label
                })
            }
        }

    /**
     * No retry is offered after a sign-out-all failure. In that case the change request has
     * already resolved, and sign-out-all runs only after that.
     */
    private fun createErrorAction(error: Error, logoutAllFail: Boolean?):
            PresenceStateSource? {
        if (logoutAllFail == true) {
            return null
        }
        // The retry keeps this error, so retryAfterError can check it for WRONG_PASSWORD.
        return ObservableStateSource({ retryAfterError(error) }, createChangePasswordAction().initialState())
    }

    /**
     * Exists only in the sign-out-all failure case, where it replaces retry with a link to the
     * mobile devices section.
     */
    private fun createLogoutAllAction(logoutAllFail: Boolean?): PresenceStateSource? {
        if (logoutAllFail != true) {
            return null
        }

        return ObservableStateSource( { goToMobileDevices() } )
    }

    /**
     * Tracks the tap, emits one navigation event and returns null, so the action yields no values.
     */
    private fun goToMobileDevices(): Observable<Unit?>? {
        trackAnalyticsActionUC.execute("Tap.ChangePassword.LogoutAll.GoToMobileDevicesSection", logoutAllParams)
        goToMobileDevicesSubject.onNext(Unit)
        return null
    }

    private val goToMobileDevicesSubject = PublishSubject.create<Unit>()


    /**
     * The mobile-devices title appears only in the sign-out-failed variant.
     */
    private fun getMobileDevicesTitle(logoutAllFail: Boolean?): String? {
        return if (logoutAllFail == true) resourceHelper.getString(R.string.profile_section_mobile_device_title) else null
    }

    /**
     * The single hint text appears only in the sign-out-failed variant.
     */
    private fun getLogoutAllSolutions(logoutAllFail: Boolean?): List<ToolButtonViewModel> {
        return if (logoutAllFail == true) {
            listOf(
                    TextItemImpl(
                            StringAppValueRes(R.string.password_change_settings_fragment_logout_all_fail_solution_hint)
                    )
            )
        } else {
            emptyList()
        }
    }

    /**
     * Built on each read, so each tracking call reports the checkbox as it is at that moment.
     */
    private val logoutAllParams: Map<String, Boolean>
        get() {
            return mapOf("LOGOUT_ALL" to this.logoutAllMobileDevices.get())
        }

    /**
     * The first value is true when sign-out-all failed and false when the change request was
     * rejected. The second value is the panel title prefix. Null means the error's own title is
     * used.
     */
    private val errorSolutionState: BaseProperty<Pair<Boolean?, String?>?> = ValueProperty.create(null)
    private val error: BaseProperty<Error?> = ValueProperty.create(null)

    /**
     * During the sign-out wait this holds the sign-out label. resetState puts the
     * changing-password label back.
     */
    private val progressLabelText: BaseProperty<String?> = ValueProperty.create(resourceHelper.getString(R.string.password_change_settings_fragment_changing_password_progress_label))

    /**
     * Submitting moves to SENDING, settling moves to SENT or ERROR, and resetState moves back to
     * IDLE.
     */
    private val passwordSendingState: BaseProperty<PasswordSendingState?> = ValueProperty.create(
            PasswordSendingState.IDLE
    )

    private fun mapIsProgressVisible(password: PasswordSendingState?): Boolean {
        return password == PasswordSendingState.SENDING
    }

    private fun mapIsSettingsVisible(password: PasswordSendingState?): Boolean {
        return password == PasswordSendingState.IDLE
    }

    /**
     * With the checkbox off, an already resolved promise is returned, so the chain goes straight
     * to success. With it on, success comes from the account becoming unregistered, not from the
     * REST reply, which is only logged.
     */
    private fun logoutAllSmartDevices(): Promise<Any, Error, Float> = if (logoutAllMobileDevices.get()) {
        progressLabelText.set(resourceHelper.getString(R.string.password_change_settings_fragment_logging_out_progress_label))
        val logoutDeferred = DeferredObject<Any, Error, Float>()
        val wtimeout = Runnable {
            onLogoutAllTimeout()
        }
        // A 10 * 1000 ms timeout, so 10 seconds.
        mainLooperHandler.postDelayed(wtimeout, 10 * 1000)
        // Both subscribing and observing happen on the background scheduler.
        subscription = bindings.subscribeBindingOn(
            account.observe(),
            {
                // Either this account path or the REST failure path may settle the deferred first.
                // Each of them also cancels the timeout.
                if (!it.isRegistered) {
                    mainLooperHandler.removeCallbacks(wtimeout)
                    loggerOf(this).info("Current User Logged out successfully")
                    logoutDeferred.resolveIfPending(true)
                }
            },
            backgroundScheduler,
            backgroundScheduler
        )
        restClient.logoutAllSmartDevices()
                .then(DoneCallback { onLogoutAllDone(it) })
                .fail { error -> onLogoutAllFailed(wtimeout, logoutDeferred, error) }
        // always attaches tracking to every outcome and returns the deferred's own promise, which
        // the chain then follows.
        logoutDeferred.always { state, resolved, rejected ->
            trackLogoutAllFailure(state, resolved, rejected)
        }
    } else {
        DeferredObject<Any, Error, Float>().resolve(true)
    }

    /**
     * Only posts LocalOnlyEvent(false) to the app event bus. The deferred is left pending, and
     * only an account update or a REST failure settles it.
     */
    private fun onLogoutAllTimeout() {
        loggerOf(this).warn("Did not logged out by logoutAllSmartDevices call, try logging out Manually")
        eventBus.post(LocalOnlyEvent(false))
    }

    private fun onLogoutAllDone(it: Any?) {
        loggerOf(this).info("logoutAllSmartDevices done")
    }

    /**
     * Records (true, sign-out-failed title) before rejecting. That way the pair is in place when
     * handleChangePasswordError later sets the error.
     */
    private fun onLogoutAllFailed(
        wtimeout: Runnable,
        logoutDeferred: DeferredObject<Any, Error, Float>,
        error: Error?
    ) {
        mainLooperHandler.removeCallbacks(wtimeout)
        loggerOf(this).error("logoutAllSmartDevices fail : $error")
        errorSolutionState.set(
            Pair(
                true,
                resourceHelper.getString(R.string.password_change_settings_fragment_logout_all_fail_title)
            )
        )
        logoutDeferred.rejectIfPending(error)
    }

    /**
     * Runs on every settlement of the sign-out wait. rejected is null on success.
     */
    private fun trackLogoutAllFailure(
        state: Promise.State,
        resolved: Any?,
        rejected: Error?
    ) {
        val pair = trackingUtils.getActionSuccessTrackingDataPair("Check.ChangePassword.LogoutAll", rejected, logoutAllParams)
        trackAnalyticsActionUC.execute(pair.first, pair.second)
    }

    /**
     * Setting the error shows the panel. For WRONG_PASSWORD the old field is also disabled, and
     * ERROR then hides the settings and allows back navigation.
     */
    private fun handleChangePasswordError(error: Error) {
        this.error.set(error)
        if (ErrorCodeUtils.hasErrorCode(error, CloudErrorCode.WRONG_PASSWORD.code)) {
            passwordInputEnabled.set(false)
        }
        passwordSendingState.set(PasswordSendingState.ERROR)
    }

    /**
     * SENT is set first, so the finished stream emits, and then the success feedback is posted.
     */
    private fun onPasswordChangedSuccess() {
        this.passwordSendingState.set(PasswordSendingState.SENT)
        eventBus.post(
                ShowFeedbackViewEvent(
                        StringAppValueRes(R.string.password_change_settings_fragment_password_changed),
                        type = FeedbackType.SUCCESS
                )
        )
    }

    /**
     * Together with the next function, this feeds isPasswordChangedFinished.
     */
    private fun filterPasswordChangedState(password: PasswordSendingState?) = password == PasswordSendingState.SENT

    private fun mapPasswordChangedFinished(password: PasswordSendingState?) = this.logoutAllMobileDevices.get()

    private enum class PasswordSendingState {
        IDLE,
        SENDING,
        SENT,
        ERROR
    }

    /**
     * Back navigation is allowed in IDLE, SENT, ERROR and when the state is null.
     */
    private fun mapShouldAllowBack(password: PasswordSendingState?): Boolean {
        return password != PasswordSendingState.SENDING
    }
}
