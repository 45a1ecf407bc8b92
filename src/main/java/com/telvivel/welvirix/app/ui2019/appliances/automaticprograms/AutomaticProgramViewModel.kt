/*
 * Supplies the automatic-program screen of an appliance: its key visual (image, brand logo, alias
 * title and demo badge), fixed title and description strings, the automatic program group's
 * feature name, and a website action. Most values come from the optional model and image provider,
 * and fall back to empty or default values when those are null. The getters build a fresh
 * Observable on every access rather than caching one. The website action is handed out as a
 * PresenceStateSource whose lambda reads the account and routes a URL through the
 * NotificationActionRouter.
 */
package com.telvivel.welvirix.app.ui2019.appliances.automaticprograms

import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import analytics.AnalyticsDataProvider
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.ReadableProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.NotificationActionUris
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.ApplianceImageProvider
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.keyvisual.KeyVisualViewModel
import com.telvivel.welvirix.app.ui2019.keyvisual.KeyVisualViewState
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable

@Suppress("DEPRECATION", "LongParameterList")
class AutomaticProgramViewModel(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val trackAnalyticsActionUC: TrackActionUC,
    val applianceTracking: AnalyticsDataProvider?,
    val model: ApplianceModel?,
    private val imageProvider: ApplianceImageProvider?,
    private val account: ReadableProperty<Account>,
    private val actionManager: NotificationActionRouter,
    private val notificationActionUtilsProvider: NotificationUriBuilder = NotificationActionUris()
) : BaseViewModel(application), KeyVisualViewModel {

    override val imageUri: Observable<Uri>
        get() = imageProvider?.getApplianceImage()?.filter { it != null }?.map { it!! } ?: Observable.empty()

    /**
     * Reads brandLogo on every access, so visibility reflects the drawable the provider returns at
     * that moment.
     */
    override val isBrandLogoVisible: Observable<Boolean> get() = Observable.just(null != brandLogo)

    override val brandLogo: Drawable? get() = imageProvider?.getBrandDrawable()

    override val bigTitle: Observable<String>
        get() = model?.applianceInformation?.aliasObservable ?: Observable.just("")

    val title: Observable<String?>
        get() = resourceHelper.getString(R.string.appliance_cookprocessor_auto_button_title).toObservable()
    val programGroupName: Observable<String?>
        get() {
            // Null when the model or its information is null, or when getFeatureName returns null
            // for this key.
            val featureNameByKey = model?.applianceInformation?.getFeatureName(
                "ConsumerProducts.CookProcessor.ProgramGroup.Automatic"
            )
            return featureNameByKey.toObservable()
        }

    fun description(): Observable<String?> =
        resourceHelper.getString(R.string.appliance_cookprocessor_auto_description).toObservable()

    override val isDemoBadgeVisible: Boolean
        get() = model?.applianceInformation?.isAvailable ?: false

    fun getKeyVisualState(): Observable<KeyVisualViewState> = viewState

    // Tracks the tap and opens the website link stored in the account's assets, if there is one
    private fun openWebsite(): Observable<*> {
        val account = this.account.get() ?: return Observable.empty<Any>()
        // Only the first asset whose extra matches the key is used; no match or a null value means
        // nothing is tracked or opened.
        val welcomeMessage =
            account.otherAssets()?.firstOrNull { it.extra == "CookProcessor.Information.Website" }
        if (welcomeMessage != null) {
            // Tracking runs before the URI is executed, so the tap is recorded even if routing
            // then throws.
            welcomeMessage.value?.let { msg ->
                trackAnalyticsActionUC.execute(
                    "Tap.CookProcessor.Automatic.Website",
                    applianceTracking?.toAnalyticsMap()
                )
                actionManager.executeUri(notificationActionUtilsProvider.urlUri(msg))
            }
        }
        // Always completes empty, because the work is done as a side effect and nothing is
        // emitted.
        return Observable.empty<Any>()
    }

    fun createWebsiteAction(): PresenceStateSource {
        // openWebsite is not called here; it runs only when the ObservableStateSource invokes the
        // lambda.
        return ObservableStateSource { openWebsite() }
    }
}
