/*
 * Builds the dashboard entry for usage statistics of one appliance, identified by haId. On a tap,
 * the web app support check picks between two routes. If the web app is supported, the entry opens
 * a web app hosted on the backend inside an internal web view. Otherwise it navigates natively,
 * and the VISUAL_STATISTICS toggle then chooses between the statistics screen and the settings
 * screen. Visibility combines web app support with a type check against the supported-types list
 * and, for supported types, with whether any statistics key is readable. Enablement combines web
 * app support with connection state. Both results are merged streams converted to Rx with
 * asObservableWithDefaults.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.usecase.StatisticsWebappSupportedUC
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.or
import com.telvivel.welvirix.shared.utilities.extensions.orAll
import app.homeappliance.HaBooleanSource
import kotlinx.coroutines.flow.flowOf
import app.homeappliance.data.ApplianceConnectionReader
import rx.Observable
import app.toggles.FeatureToggleChecker

/**
 * haId scopes every lookup and URL, statisticsKeys are the properties probed in visible(), and
 * statisticsSupportHATypes drives the type check.
 */
@Suppress("LongParameterList")
class StatisticsDashNavigationItemVM(
    private val haId: String,
    private val statisticsSupportHATypes: List<String>,
    private val statisticsKeys: List<String>,
    private val trackingContext: Map<String, Any?>,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val isPropertyReadableUC: ApplianceConnectionReader,
    private val trackActionUC: TrackActionUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val isStatisticsWebappSupportedUC: StatisticsWebappSupportedUC,
    private val backendServiceProvider: BackendServiceProvider
) : DashNavigationItemVM {

    /**
     * Sent as the analytics action name through trackingKey.
     */
    private val trackingId = "Tap.Appliance.Statistics"

    override val title: StringAppValue = StringAppValueRes(R.string.appliance_statistics_title)

    override val icon = StartIcon(
        imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_statistics_icon)
    )

    override val trackingKey: String
        get() = trackingId

    /**
     * Web app support is checked again on every tap, so a change in support between taps changes
     * the destination.
     */
    override fun clickAction(): (View, Boolean) -> Unit =
        { view: View, withTracking: Boolean ->
            if (withTracking) {
                trackActionUC.execute(trackingKey, trackingContext)
            }
            if (isStatisticsWebappSupportedUC.isSupported(haId)) {
                openWebapp(view)
            } else {
                navigateToStatistics(view)
            }
        }

    // An ALL_HOMEAPPLIANCES entry in the supported list matches every type
    private fun isSupportedType(type: String?): Boolean =
        statisticsSupportHATypes.any { it == HomeApplianceGroup.ALL_HOMEAPPLIANCES.type || it == type }

    /**
     * With VISUAL_STATISTICS off, the tap opens the appliance settings screen instead of
     * statistics.
     */
    private fun navigateToStatistics(view: View) {
        view.findNavController().navigateWithOptions(
            if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.VISUAL_STATISTICS)) {
                ApplianceDashDirections.toApplianceStatistics(haId)
            } else {
                ApplianceDashDirections.toApplianceSettings(haId, false)
            }
        )
    }

    /**
     * The base URL is read from the provider on each tap, so the current backend is used; the web
     * app path and the haId query are appended to it directly.
     */
    private fun openWebapp(view: View) {
        val encodedURL = "${backendServiceProvider.getBackendService().baseUrl}/appliance-usage-statistics-webapp?haId=$haId"
        view.findNavController()
            .navigateWithOptions(
                NavGraphDirections.navigateToInternalWebView(encodedURL, true, true)
            )
    }

    /**
     * Web app support alone makes the entry visible for any group. Otherwise the group type must
     * be listed, or the list must contain ALL_HOMEAPPLIANCES. Example: a list holding only type X,
     * a group of type Y and no web app give false.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        isStatisticsWebappSupportedUC.isSupported(haId) || isSupportedType(
            homeApplianceGroup.type
        )

    /**
     * A disconnected appliance stays enabled when the web app is supported, because either source
     * being true is enough.
     */
    override val isEnabled: Observable<Boolean> get() {
        val connected = isApplianceConnectedUC.observeFlag(haId)
        return orAll(
            isStatisticsWebappSupportedUC.observeSupported(haId),
            connected
        )
            .asObservableWithDefaults()
    }

    override fun visible(): Observable<Boolean> {
        // The type is fetched once per visible() call. A null type matches only through an
        // ALL_HOMEAPPLIANCES entry.
        val isSupported = isSupportedType(getApplianceTypeUC.getApplianceType(haId))
        val webappSupported = isStatisticsWebappSupportedUC.observeSupported(haId)
        // For unsupported types the per-key readability probes are never subscribed; a single
        // false flow is used instead.
        val propertiesReadable = when (isSupported) {
            true ->
                or(statisticsKeys.map {
                    isPropertyReadableUC.observeConnection(haId, it)
                })

            false -> flowOf(false)
        }
        // Example: a supported type with no web app support and one of three keys readable emits
        // true; with no key readable it emits false.
        return orAll(webappSupported, propertiesReadable)
            .asObservableWithDefaults()
    }
}
