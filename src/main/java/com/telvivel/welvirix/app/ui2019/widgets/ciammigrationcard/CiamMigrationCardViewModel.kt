/*
 * Publishes a stream of card models that ask a registered user who has no CIAM id to migrate, plus
 * the actions behind the card's buttons. Changes to the current account id, its registration state
 * and the current user drive the stream. For a user without a ciamId, the backend rollout phase is
 * fetched on a background executor and pushed into one shared BehaviorSubject, which also takes
 * the null a snooze emits to hide the card. In popup mode a stored remind-me-later time holds the
 * card back for 24 hours. That timer resets when the account becomes unregistered or the user's
 * country changes. Button actions fetch a migration token, open a help page, log out or snooze,
 * reporting through the event bus and analytics.
 */
package com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.Application
import com.telvivel.welvirix.app.CancellableTask
import com.telvivel.welvirix.app.event_bus.LocalOnlyEvent
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.ShowMigrationEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.app.hcpersist.account.usecases.IsCurrentAccountRegisteredUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.CurrentUser
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.data.CiamRolloutPhaseRestData
import com.telvivel.welvirix.app.services.rest.data.MigrationTokenData
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import app.eventbus2.EventPublisher
import app.eventbus2.StickyEventPublisher
import app.logging2.loggerOf
import app.cyvelor.migration.CiamMigrationCardModel
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import app.time.ApplianceSettingsProvider
import app.toggles.FeatureToggleChecker

/**
 * isPopup switches between popup behaviour (snooze timer, bottom button, popup analytics, external
 * web page) and the inline card; the executor and scheduler parameters have defaults so they can
 * be replaced.
 */
@RuntimeAnnotation
class CiamMigrationCardViewModel(
    private val isCurrentAccountRegisteredUC: IsCurrentAccountRegisteredUC,
    private val getCurrentAccountIdUC: GetCurrentAccountIdUC,
    private val getCurrentUserUC: CurrentUser,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val restClientProvider: RestClientProvider,
    private val postEventUC: EventPublisher,
    private val postStickyEventUC: StickyEventPublisher,
    private val trackActionUC: TrackActionUC,
    private val trackAnalyticsStateUC: TrackStateUC,
    private val keyValueStore: KeyValueStore,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getCurrentTimeMillisUC: ApplianceSettingsProvider,
    private val isPopup: Boolean,
    private val backgroundTreadExecutor: Executor = Application.getExecutor(),
    private val backgroundScheduler: Scheduler = Schedulers.computation()
) {

    /**
     * One subject serves every user emission: the REST callbacks and handleMigrationChoice both
     * write into it, and the stream switches to it, so a null written here hides the card.
     */
    private val migrationCheckResults = BehaviorSubject.create<CiamMigrationCardModel?>()
    /**
     * Created once and reused for the description argument and the model's brand name field.
     */
    private val ciamBrandName = lazy { StringAppValueRes(R.string.ciam_brand_name) }
    /**
     * Built on first use. After this chain, doOnUnsubscribe clears the subject when the last
     * subscriber leaves, and replay(1).refCount() shares one upstream among subscribers while
     * giving late subscribers the latest model.
     */
    private val ciamMigrationObservable: Observable<CiamMigrationCardModel?> by lazy {
        // Country seen when the user became registered; later user emissions compare against it to
        // spot a country change.
        var oldCountry: String? = null
        // Rapid account switches within 100 ms collapse to the last id, and the timer runs on
        // backgroundScheduler.
        getCurrentAccountIdUC.executeRx()
            .distinctUntilChanged()
            .debounce(100, TimeUnit.MILLISECONDS, backgroundScheduler)
            .switchMap {
                // No current account means no card.
                if (it != null) {
                    isCurrentAccountRegisteredUC.executeRx().distinctUntilChanged()
                        .switchMap { isUserRegistered ->
                            if (isUserRegistered) {
                                // Read before subscribing, so the first user emission with an
                                // unchanged country does not reset the timer.
                                oldCountry = getCurrentUserUC.get()?.country
                                getCurrentUserUC.executeRx()
                            } else {
                                // Storing Long.MIN_VALUE clears the snooze, so the popup can
                                // appear again for the next registered account.
                                if (isPopup) {
                                    loggerOf(this).info("Account changed to not registered, reset popup timer")
                                    saveRemindMeLaterTime(Long.MIN_VALUE)
                                }
                                Observable.just(null)
                            }
                        }
                } else Observable.just(null)
            }
            .distinctUntilChanged()
            .switchMap { user ->
                if (user == null) {
                    // No user means no card; a user who already has a ciamId also maps to null
                    // below.
                    Observable.just(null)
                } else if (user.ciamId.isNullOrEmpty()) {
                    // if trigger is coming from popups, country changes counts as resetting popup timer
                    if (isPopup && oldCountry != user.country) {
                        loggerOf(this).info("User Country changed reset popup timer")
                        saveRemindMeLaterTime(Long.MIN_VALUE)
                        // Updating the snapshot makes later emissions with the same country leave
                        // the timer alone.
                        oldCountry = user.country
                    }

                    // 24 hours
                    val thresholdTime = getCurrentTimeMillisUC.currentTimeMillis() - 86400000
                    val remindMeLaterTime = getRemindMeLaterTime()

                    // Only the popup honours the snooze; the inline card always checks the rollout
                    // phase. The default Long.MIN_VALUE is never at or above the threshold.
                    if (isPopup && remindMeLaterTime >= thresholdTime) {
                        migrationCheckResults.onNext(null)
                    } else {
                        // Runs asynchronously; the phase result reaches the subject later from the
                        // REST callback.
                        checkMigrationPhase(migrationCheckResults)
                    }

                    // On subscribe, the BehaviorSubject first hands out its latest value, then
                    // whatever the phase check writes later.
                    migrationCheckResults

                } else Observable.just(null)
            }
            .doOnUnsubscribe { migrationCheckResults.onNext(null) }
            .distinctUntilChanged()
            .replay(1)
            .refCount()
    }


    // time of the last remind-me-later tap; the popup is held back for 24 hours after it,
    // Long.MIN_VALUE means it is not held back
    private fun getRemindMeLaterTime() = keyValueStore.getLong(
        key = StoreKey.CIAM_MIGRATION_REMIND_ME_LATER_TIME.getStoredKey(),
        defaultValue = Long.MIN_VALUE
    )

    /**
     * Prefers the migration website asset and falls back to the hotline website. The popup opens
     * the page through an event; the inline card navigates to the internal web view. Nothing is
     * tracked when neither asset has a URL.
     */
    private fun openLearnMore(isPopup: Boolean, mustMigrate: Boolean) {
        val migrationUrl = getOtherAssetsUC.execute("Service.CiamMigration.Website").firstOrNull()
            ?: getOtherAssetsUC.execute("Service.WelviRix.Hotline.Website").firstOrNull()
        val url = migrationUrl?.data
        if (url != null) {
            trackTap("Tap.CIAM.About.SingleKeyID", mustMigrate)
            if (isPopup) {
                postEventUC.publish(OpenWebPageEvent(url))
            } else {
                postEventUC.publish(NavigateToDirectionEvent(NavGraphDirections.navigateToInternalWebView(url, false, true, true)))
            }
        } else loggerOf(this).warn("could not find proper Learn More link")
    }

    /**
     * Moves the token request off the caller's thread onto the background executor.
     */
    private fun startMigration(createAccount: Boolean, mustMigrate: Boolean) {
        backgroundTreadExecutor.execute(
            CancellableTask {
                requestMigrationToken(createAccount, mustMigrate)
            }
        )
    }

    /**
     * The REST callbacks split into the success and error handlers below.
     */
    private fun requestMigrationToken(createAccount: Boolean, mustMigrate: Boolean) {
        restClientProvider.getRestClient().getMigrationToken().done { data ->
            onMigrationTokenReceived(createAccount, mustMigrate, data)
        }.fail { e -> onMigrationTokenError(e) }
    }

    /**
     * A null token response is dropped without tracking or an event. The tap is tracked as
     * register or login depending on createAccount.
     */
    private fun onMigrationTokenReceived(createAccount: Boolean, mustMigrate: Boolean, data: MigrationTokenData?) {
        if (data != null) {
            trackTap(if (createAccount) "Tap.CIAM.Register.SingleKeyID" else "Tap.CIAM.Login.SingleKeyID", mustMigrate)
            postEventUC.publish(ShowMigrationEvent(data.migrationToken, createAccount))
        }
    }

    /**
     * The failure is logged and an error alert dialog is published as a sticky event.
     */
    private fun onMigrationTokenError(error: Error) {
        loggerOf(this).error("could not get migrationToken: {}", error)
        postStickyEventUC.publishSticky(ShowAlertDialogEvent(ErrorAlertDialogData(error)))
    }

    /**
     * Written with the current time on snooze and with Long.MIN_VALUE to clear it.
     */
    private fun saveRemindMeLaterTime(time: Long) = keyValueStore.putLong(
        StoreKey.CIAM_MIGRATION_REMIND_ME_LATER_TIME.getStoredKey(),
        time
    )

    /**
     * Each tap carries the phase as "Must" or "Should"; only the popup adds the PAGE entry.
     */
    private fun trackTap(action: String, mustMigrate: Boolean) {
        val analyticsData = mutableMapOf(
            "CIAM_MIGRATION_PHASE" to if (mustMigrate) "Must" else "Should"
        )

        if (isPopup) {
            analyticsData["PAGE"] = "CIAM.Migration.Popup"
        }

        trackActionUC.execute(action, analyticsData)
    }

    /**
     * When migration is mandatory, the bottom button logs the user out. Otherwise it snoozes: it
     * stores the current time and pushes null so the card disappears at once.
     */
    private fun handleMigrationChoice(migrationMustDo: Boolean, mustMigrate: Boolean) {
        if (migrationMustDo) {
            trackTap("Tap.Button.Logout", mustMigrate)
            postEventUC.publish(LocalOnlyEvent(false))
        } else {
            trackTap("Tap.CIAM.RemindMeLater", mustMigrate)
            saveRemindMeLaterTime(getCurrentTimeMillisUC.currentTimeMillis())
            migrationCheckResults.onNext(null)
        }
    }

    /**
     * The BehaviorSubject passed in receives the phase result; the fetch runs on the background
     * executor.
     */
    private fun checkMigrationPhase(migrationCheckResult: BehaviorSubject<CiamMigrationCardModel?>) {
        loggerOf(this).info("checkMigrationPhaseAndGetMigrationToken isPopup:$isPopup $this")
        backgroundTreadExecutor.execute(
            CancellableTask {
                fetchRolloutPhase(migrationCheckResult)
            }
        )
    }

    private fun fetchRolloutPhase(migrationCheckResult: BehaviorSubject<CiamMigrationCardModel?>) {
        restClientProvider.getRestClient().getCiamRolloutPhase().done { data ->
            onRolloutPhaseReceived(migrationCheckResult, data)
        }.fail { error ->
            onRolloutPhaseError(error)
        }
    }

    /**
     * Destructuring takes the first and third components of the response; the second is ignored.
     */
    private fun onRolloutPhaseReceived(
        migrationCheckResult: BehaviorSubject<CiamMigrationCardModel?>,
        data: CiamRolloutPhaseRestData
    ) {
        val (systemPhase, _, accountPhase) = data

        // The card shows for SHOULD with SYS_ICORE_AND_CIAM, or for MUST with SYS_ICORE_AND_CIAM
        // or SYS_CIAM_ONLY. For example, SHOULD with SYS_CIAM_ONLY leaves the combination
        // unmatched and emits null.
        if ((accountPhase == CiamRolloutPhaseRestData.AccountPhase.ACCOUNT_ICORE_SHOULD_BE_MIGRATED && systemPhase == CiamRolloutPhaseRestData.SystemPhase.SYS_ICORE_AND_CIAM) ||
            (accountPhase == CiamRolloutPhaseRestData.AccountPhase.ACCOUNT_ICORE_MUST_BE_MIGRATED &&
                (systemPhase == CiamRolloutPhaseRestData.SystemPhase.SYS_ICORE_AND_CIAM || systemPhase == CiamRolloutPhaseRestData.SystemPhase.SYS_CIAM_ONLY))
        ) {
            val migrationMustDo = accountPhase == CiamRolloutPhaseRestData.AccountPhase.ACCOUNT_ICORE_MUST_BE_MIGRATED
            migrationCheckResult.onNext(createCardModel(migrationMustDo))

            // A state view is tracked only for the popup, each time a card model is emitted.
            if (isPopup) {
                trackAnalyticsStateUC.execute(
                    "CIAM.Migration.Popup",
                    mapOf(
                        "CIAM_MIGRATION_PHASE" to if (migrationMustDo) "Must" else "Should",
                        "PAGE" to "CIAM.Migration.Popup"
                    )
                )
            }

        } else {
            migrationCheckResult.onNext(null)
        }
    }

    /**
     * Only logged: the subject is not written, so it keeps whatever value it already held.
     */
    private fun onRolloutPhaseError(e: Error) {
        loggerOf(this).error("could not check migration phase of get migrationToken: {}", e)
    }

    private fun getCiamBrandName() = ciamBrandName.value

    /**
     * The title takes the seamless text first, then the popup text, then the base text. The
     * seamless variant has no login button. Only the popup gets a bottom button, labelled logout
     * when migration is mandatory and remind-me-later otherwise.
     */
    private fun createCardModel(migrationMustDo: Boolean): CiamMigrationCardModel {
        val isSeamless = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.CIAM_SEAMLESS_REGISTER_LOGIN)
        val title = StringAppValueRes(
            when {
                isSeamless -> R.string.settings_user_ciam_migration_seamless_title
                isPopup -> R.string.settings_user_ciam_migration_base_popup_title
                else -> R.string.settings_user_ciam_migration_base_title
            }
        )
        val description = StringAppValueWithArgs.ofRes(
            R.string.settings_user_ciam_migration_description,
            getCiamBrandName()
        )
        val secondDescription = StringAppValueRes(
            if (isSeamless) R.string.settings_user_ciam_migration_seamless_second_description
            else R.string.settings_user_ciam_migration_second_description,
        )
        val createButtonLabel = StringAppValueRes(
            when {
                isSeamless -> R.string.settings_user_ciam_migration_seamless_create_ciam_button_label
                else -> R.string.settings_user_ciam_migration_create_ciam_button_label
            }
        )
        val loginButtonLabel = if (isSeamless) {
            null
        } else {
            StringAppValueRes(R.string.settings_user_ciam_migration_login_ciam_button_label)
        }
        val remindMeLaterButtonLabel = if (isPopup) {
            StringAppValueRes(
                when {
                    migrationMustDo -> R.string.settings_account_logout_button_title
                    isSeamless -> R.string.settings_user_ciam_migration_seamless_remind_me_later_button_label
                    else -> R.string.settings_user_ciam_migration_remind_me_later_button_label
                }
            )
        } else {
            null
        }

        // In the seamless variant the create button requests the token with createAccount = false;
        // otherwise it passes true. The login action always passes false.
        val createCiamAccountAction = { startMigration(!isSeamless, migrationMustDo) }
        val loginCiamAccountAction = { startMigration(false, migrationMustDo) }
        val learnMoreAction = { openLearnMore(isPopup, migrationMustDo) }
        // The same flag feeds both parameters, so it decides both the logout-or-snooze choice and
        // the tracked phase.
        val bottomButtonAction = if (isPopup) {
            { handleMigrationChoice(migrationMustDo, migrationMustDo) }
        } else null

        return CiamMigrationCardModel(
            title = title,
            description = description,
            secondDescription = secondDescription,
            ciamBrandName = getCiamBrandName(),
            createCiamAccountButtonText = createButtonLabel,
            createCiamAccountAction = createCiamAccountAction,
            loginCiamAccountButtonText = loginButtonLabel,
            loginCiamAccountAction = loginCiamAccountAction,
            learnMoreAction = learnMoreAction,
            bottomButtonText = remindMeLaterButtonLabel,
            bottomButtonAction = bottomButtonAction
        )
    }

    /**
     * The extra distinctUntilChanged filters repeats per caller on top of the shared, replayed
     * stream.
     */
    fun observeCard(): Observable<CiamMigrationCardModel?> {
        return ciamMigrationObservable.distinctUntilChanged()
    }
}
