package locationstatus

import android.annotation.SuppressLint
import android.provider.Settings
import com.telvivel.welvirix.shared.systemservices.impl.location.sources.LocationManagerSource
import com.telvivel.welvirix.shared.utilities.providers.SecureIntProvider
import sdk.check.Api28Check

/**
 * From API 28 on, the LocationManager says whether location is on; before, the secure
 * LOCATION_MODE setting does (anything but LOCATION_MODE_OFF counts as on).
 */
class LocationServiceStatusImpl(
    private val locationManagerSource: LocationManagerSource,
    private val api28Source: Api28Check,
    private val secureIntProvider: SecureIntProvider,
) : LocationServiceStatusSource {

    @SuppressLint("NewApi")
    @Suppress("DEPRECATION")
    override fun isLocationEnabled(): Boolean =
        if (api28Source()) {
            locationManagerSource.isLocationEnabled()
        } else {
            secureIntProvider.getSecureInt(Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) !=
                Settings.Secure.LOCATION_MODE_OFF
        }
}
