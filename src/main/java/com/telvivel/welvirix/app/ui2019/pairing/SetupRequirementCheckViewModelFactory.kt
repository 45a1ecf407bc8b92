/*
 * Creates SetupRequirementCheckViewModel from two sources. The settings given to the constructor
 * (resource helper, REST client, identifiers, instruction categories, BLE library choice and log
 * level) are passed straight through. The other services are gathered each time create runs: the
 * Application from the creation extras, the connectivity and Wi-Fi system services, five
 * dependencies fetched from Koin, a new PairingPlatformHelper, a main-thread Handler and the
 * app-wide executor. Asking for any other ViewModel class makes create throw RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryRefresher
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryResultsProvider
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases.GetAndSetBtmCertificatesUC
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import java.util.concurrent.ThreadPoolExecutor
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class SetupRequirementCheckViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val restClient: RestClient,
    private val vib: String?,
    private val pseudoVib: String?,
    private val instructionCategories: Array<String>?,
    private val useV2BleLib: Boolean,
    private val logLevel: Int
) : ViewModelProvider.Factory, KoinComponent {


    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        // Matches when modelClass is SetupRequirementCheckViewModel or one of its subclasses.
        if (SetupRequirementCheckViewModel::class.java.isAssignableFrom(modelClass)) {
            // checkNotNull throws IllegalStateException if the extras carry no Application under
            // APPLICATION_KEY.
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            val connectivityManager =
                application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val wifiManager =
                application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The class is final and does not implement KoinScopeComponent, so this lookup always
            // falls back to Koin's root scope.
            val scope = (this as? KoinScopeComponent)?.scope ?: this.getKoin().scopeRegistry.rootScope
            val trackActionUC = scope.get<TrackActionUC>()
            val discoveryResultsProvider = scope.get<DiscoveryResultsProvider>()
            val discoveryRefresher = scope.get<DiscoveryRefresher>()
            val featureToggleChecker = scope.get<FeatureToggleChecker>()
            val getAndSetBtmCertificatesUC = scope.get<GetAndSetBtmCertificatesUC>()
            // A new helper is built for each ViewModel instead of being shared between them.
            val pairingPlatformHelper = PairingPlatformHelper()
            val analyticsTrackingImpl = AnalyticsTrackingImpl
            // The Handler is bound to the main looper, so work posted through it runs on the UI
            // thread whatever thread create is called on.
            val handler = Handler(Looper.getMainLooper())
            // The executor is taken from the app's Application class rather than created here.
            val executor: ThreadPoolExecutor = com.telvivel.welvirix.app.Application.getExecutor()
            return SetupRequirementCheckViewModel(
                application,
                resourceHelper,
                connectivityManager,
                wifiManager,
                restClient,
                trackActionUC,
                discoveryResultsProvider,
                discoveryRefresher,
                featureToggleChecker,
                getAndSetBtmCertificatesUC,
                vib,
                pseudoVib,
                instructionCategories,
                useV2BleLib,
                logLevel,
                pairingPlatformHelper,
                analyticsTrackingImpl,
                handler,
                executor
            ) as T
        }
        // Reached for every modelClass that is not SetupRequirementCheckViewModel or a subclass of
        // it.
        throw RuntimeException("ViewModel not Found")
    }
}
