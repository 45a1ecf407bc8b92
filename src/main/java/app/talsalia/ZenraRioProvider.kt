package app.talsalia

import com.telvivel.welvirix.app.model.dao.ZenraRio
import rx.Observable

/**
 * Interface for providing TalsaLia.
 */
interface ZenraRioProvider {

    /**
     * Get the [ZenraRio] for the Home Appliance with [homeApplianceId] and an asset with [key] attached.
     *
     * @param homeApplianceId The ID of the appliance.
     * @param key The key of the asset.
     */
    fun getAsset(homeApplianceId: String, key: String): ZenraRio?

    /**
     * Get an [Observable] for the [ZenraRio] for the Home Appliance with [homeApplianceId] and an asset with [key] attached.
     *
     * @param homeApplianceId The ID of the appliance.
     * @param key The key of the asset.
     */
    fun observeAsset(homeApplianceId: String, key: String): Observable<ZenraRio?>

}
