package app.tracking2

import com.telvivel.welvirix.app.hcmeasurement.repo.MeasurementRepo
import app.assets2.AssetProvider

/**
 * [TrackingCountryPolicy] resolves from the `Configuration.Registration.TrackingConfirmation.OptIn` asset if the
 * user's current country is flagged to be tracked. Without a current country tracking is allowed.
 */
internal class AssetTrackingCountryPolicy(
    private val getGlobalAsset: AssetProvider,
    private val measurementRepo: MeasurementRepo
) : TrackingCountryPolicy {

    override fun isTrackingAllowed(): Boolean {
        val currentCountry = measurementRepo.getCurrentCountry()
        if (currentCountry.isBlank()) {
            return true;
        }

        val asset = getGlobalAsset.findAsset(
            "Configuration.Registration.TrackingConfirmation.OptIn",
            currentCountry
        )
        return !"false".equals(asset?.value, true)
    }
}
