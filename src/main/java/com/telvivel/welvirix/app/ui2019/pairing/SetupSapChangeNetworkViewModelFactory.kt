/*
 * Builds SetupSAPChangeNetworkViewModel with this screen's vib and pseudoVib. The Application
 * comes from the CreationExtras, TrackActionUC comes from Koin, and the Wi-Fi and connectivity
 * services are looked up from the Application. Every other requested class is rejected with an
 * exception.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.ui2019.pairing.utils.WifiSetupReceiver
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SetupSapChangeNetworkViewModelFactory(
    private val vib: String?,
    private val pseudoVib: String?
) : ViewModelProvider.Factory, KoinComponent {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // This passes only when modelClass is SetupSAPChangeNetworkViewModel or a subclass of it.
        if (SetupSAPChangeNetworkViewModel::class.java.isAssignableFrom(modelClass)) {
            // checkNotNull throws IllegalStateException if the extras carry no Application under
            // APPLICATION_KEY. The Application is read three times, and WifiManager is taken from
            // its applicationContext. Each create call makes a new WifiSetupReceiver and
            // WifiUtilsWrapper, and Koin's get throws if TrackActionUC has no definition.
            return SetupSAPChangeNetworkViewModel(
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
                get<TrackActionUC>(),
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]).applicationContext.getSystemService(
                    Context.WIFI_SERVICE
                ) as WifiManager,
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]).getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager,
                vib, pseudoVib, WifiSetupReceiver(), WifiUtilsWrapper()
            ) as T
        }
        throw RuntimeException("ViewModel not Found")
    }
}
