/*
 * Backs a consent screen that authorizes a Google client and opens legal links. The authorization
 * outcome comes back through two event buses that the screen reads via stringEvents and
 * errorEvents, since authorizeGoogleClient itself returns nothing. Link methods look up assets by
 * key and publish OpenWebPageEvent. Account email and registration status are exposed as Rx
 * observables, and the track methods report analytics for the consent page.
 */
package com.telvivel.welvirix.app.appFlip

import android.app.Application
import app.eventbus2.EventPublisher
import app.events.EventBus
import auth.GoogleAuthorizer
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.hcpersist.account.usecases.IsCurrentAccountRegisteredUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetCurrentUserEmailUC
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import rx.Observable

@RuntimeAnnotation
class AppFlipViewModel constructor(
        application: Application,
        private val getOtherAssetsUC: GetOtherAssetsUC,
        private val postEventUC: EventPublisher,
        private val getCurrentUserEmailUC: GetCurrentUserEmailUC,
        private val localizationProvider: LocalizationProvider,
        private val isCurrentAccountRegisteredUC: IsCurrentAccountRegisteredUC,
        private val trackAnalyticsActionUC: TrackActionUC,
        private val trackAnalyticsStateUC: TrackStateUC,
        private val authorizeGoogleClientUC: GoogleAuthorizer) :
        BaseViewModel(application) {

    /**
     * Carries the authorization code on success, while errorEventBus carries the failure; one
     * authorize call ends up on only one of them.
     */
    private val stringEventBus = EventBus.create<String>()
    private val errorEventBus = EventBus.create<Error>()

    fun authorizeGoogleClient() {
            authorizeGoogleClientUC.authorize()
                    .done { stringEventBus.send(this, it.authorizationCode) }
                    .fail { errorEventBus.send(this, it) }
    }


    fun errorEvents() = errorEventBus

    fun stringEvents() = stringEventBus

    fun observeRegistered(): Observable<Boolean> = isCurrentAccountRegisteredUC.executeRx()

    fun openPrivacyPolicy() {
        // Only the first matching asset is used; if the lookup is empty, no event is published.
        getOtherAssetsUC.execute("Legal.GooglePrivacyPolicy.Link").firstOrNull()?.let {
            postEventUC.publish(OpenWebPageEvent(it.data))
        }
    }

    fun openDataSharingLink() {
        val asset = getOtherAssetsUC.execute("Legal.DataSharedToGoogle.Link").firstOrNull()
        // A URL is opened only when both a current locale and the asset exist; otherwise the call
        // does nothing.
        localizationProvider.getLocalization().currentLocale?.let { locale ->
            asset?.let {
                // The asset data is a format template filled with language then country, so
                // "%s-%s" with a German locale for Austria becomes "de-AT".
                val url = String.format(it.data, locale.language, locale.country)
                postEventUC.publish(OpenWebPageEvent(url))
            }
        }
    }

    fun signedInDescription(): Observable<StringAppValue?> {
        // A null email maps to a null value instead of a signed-in text, so the description stream
        // still emits when no user email is known.
        return userEmail().map { email ->
            if (email != null) {
                StringAppValueWithArgs.ofRes(R.string.app_flip_screen_description_text_signed_in_as, email)
            } else null
        }
    }

    fun trackAgree() {
        // Uses the same page name that trackConsentScreen records as the screen state.
        trackAnalyticsActionUC.execute("Tap.Button.Agree", mapOf("PAGE" to "Google.DataSharing.ConsentScreen"))
    }

    fun trackCancel() {
        trackAnalyticsActionUC.execute("Tap.Button.Cancel", mapOf("PAGE" to "Google.DataSharing.ConsentScreen"))
    }

    fun trackConsentScreen() {
        trackAnalyticsStateUC.execute("Google.DataSharing.ConsentScreen", null)
    }

    fun userEmail(): Observable<String?> = getCurrentUserEmailUC.executeRx()
}
