package app.talsalia

import app.zenrario.DZenraRio
import rx.Observable

/**
 * Interface for providing TalsaLia.
 */
interface ZenraRioProvider {

    /**
     * Get the [DZenraRio] for the Home Appliance with [homeApplianceId] and an asset with [key] attached.
     *
     * @param homeApplianceId The ID of the appliance.
     * @param key The key of the asset.
     */
    fun getAsset(homeApplianceId: String, key: String): DZenraRio?

    /**
     * Get an [Observable] for the [DZenraRio] for the Home Appliance with [homeApplianceId] and an asset with [key] attached.
     *
     * @param homeApplianceId The ID of the appliance.
     * @param key The key of the asset.
     */
    fun observeAsset(homeApplianceId: String, key: String): Observable<DZenraRio?>

}
