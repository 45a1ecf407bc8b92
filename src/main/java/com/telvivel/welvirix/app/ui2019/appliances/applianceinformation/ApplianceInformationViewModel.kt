/*
 * Supplies an appliance information screen, for the appliance given by haId, with an observable
 * purchase date, a certificate expiration date and a settings navigation item. Purchase date and
 * certificate data are fetched only when their feature toggles are on at construction. Otherwise
 * fixed fallbacks make the dependent observables emit null or false. Certificate data is a
 * coroutine Flow shared between two Rx observables, while purchase data stays an Rx observable.
 * Each public getter builds a new observable on every access.
 */
package com.telvivel.welvirix.app.ui2019.appliances.applianceinformation

import analytics.AnalyticsDataProvider
import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.usecases.GetHACertificatesExpirationDateUC
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpurchasedate.usecases.GetPurchaseDateUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.NavigationViewItem
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.resources.DateFormatter
import app.toggles.FeatureToggleChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.plus
import rx.Observable

internal class ApplianceInformationViewModel(
        application: Application,
        private val haId: String,
        val applianceInformationProvider: ApplianceInformationProvider,
        private val trackAnalyticsActionUC: TrackActionUC,
        val applianceTracking: AnalyticsDataProvider?,
        getPurchaseDateUC: GetPurchaseDateUC,
        getHACertificatesExpirationDateUC: GetHACertificatesExpirationDateUC,
        private val getLongFormattedDateUC: DateFormatter,
        isFeatureToggleEnabledUC: FeatureToggleChecker,
        private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel(application) {

    /**
     * The toggle is read only once, at construction. A null here makes getRegisteredPurchaseDate
     * emit null and purchaseDateAvailable emit false.
     */
    private val purchaseDate = if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.CHANGE_PURCHASE_DATE)) {
        getPurchaseDateUC.execute(haId, true)
    } else {
        null
    }

    // Shared on the IO dispatcher, replaying the last value to new collectors
    private val certificatesExpirationDate = if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.CERTIFICATES_EXPIRATION_DATE)) {
        getHACertificatesExpirationDateUC.execute(haId)
                .shareIn(viewModelScope + ioDispatcher, SharingStarted.WhileSubscribed(), 1)

    } else {
        flowOf(null)
    }

    val certificatesExpirationDateModel
        get() = certificatesExpirationDate.asObservableWithDefaults(ioDispatcher)

    /**
     * Null or empty data maps to false. With the toggle off, flowOf(null) gives a single false.
     */
    val hACertificatesExpirationDateAvailable
        get(): Observable<Boolean> = certificatesExpirationDate.map { !it.isNullOrEmpty() }
                .asObservableWithDefaults(ioDispatcher)

    val applianceSettingsItems: Observable<List<ControlItem>>
        get() = Observable.just(
                listOf(
                        NavigationViewItem(openApplianceSettingsNavigationModel())
                )
        )

    fun getRegisteredPurchaseDate(): Observable<String?> {
        val observePurchaseDate = purchaseDate ?: return Observable.just<String>(null)
        // An emitted item without a purchaseDate maps to null rather than to a formatted string.
        return observePurchaseDate.map { it?.purchaseDate?.let { date -> getLongFormattedDateUC.formatDate(date) } }
    }

    val purchaseDateAvailable: Observable<Boolean>
        get() {
            val observePurchaseDate = purchaseDate ?: return Observable.just(false)
            // Checks only that the emitted item is non-null, not its purchaseDate field.
            return observePurchaseDate.map { it != null }
        }

    private fun openApplianceSettingsNavigationModel() =
            NavigationItemModel(
                    StringAppValueRes(R.string.appliance_information_open_settings_label),
                    enabled = true,
                    clickAction = { view, shouldTrack ->
                        if (shouldTrack) {
                            trackAnalyticsActionUC.execute("Tap.Appliance.Settings", applianceTracking?.toAnalyticsMap())
                        }
                        view.findNavController().navigateWithOptions(
                                NavGraphDirections.navigateToApplianceSettings(haId, true)
                        )
                    }
            )
}
