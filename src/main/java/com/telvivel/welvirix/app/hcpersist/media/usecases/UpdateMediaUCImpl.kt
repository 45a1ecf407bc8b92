/*
 * Clears or deletes stored media for an appliance, but only when the media store is supported for
 * it. Ovens have all their media cleared. Other appliance types have media deleted for the given
 * type. clearMediaCache runs at once on the caller's thread. deleteMedia does the check and the
 * update inside an Observable, so nothing happens until it is subscribed.
 */
package com.telvivel.welvirix.app.hcpersist.media.usecases

import app.logging2.loggerOf
import app.media2.MediaRepository
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import rx.Observable
import java.util.Locale

class UpdateMediaUCImpl(
    private val mediaRepo: MediaRepository,
    private val isMediaStoreSupportedUC: IsMediaStoreSupportedUC,
    private val applianceTypeUC: GetApplianceTypeUseCase

) : MediaUseCase {

    private fun applyUpdate(haId: String, mediaType: RestClientMediaType?) {
        // Locale.ROOT keeps the comparison independent of the device locale. An unknown or null
        // type falls to deleteMedia.
        when (applianceTypeUC.getApplianceType(haId)?.lowercase(Locale.ROOT)) {
            "oven" -> mediaRepo.clearMedia(haId)
            else -> mediaRepo.deleteMedia(haId, mediaType)
        }
    }

    override fun clearMediaCache(
        homeApplianceId: String,
        mediaType: RestClientMediaType?,
    ) {
        if(isMediaStoreSupportedUC.isSupported(homeApplianceId)) {
            loggerOf(this).info("Updating Medias for Appliance $homeApplianceId")
            applyUpdate(homeApplianceId, mediaType)
        }
    }

    override fun deleteMedia(homeApplianceId: String, mediaType: RestClientMediaType?): Observable<Unit> {
        // first() takes only the first support value, so the update runs at most once per
        // subscription. If the stream completes without emitting, first() signals an error.
        return isMediaStoreSupportedUC.executeRx(homeApplianceId).first()
            .flatMap { supported ->
            if (supported) {
                loggerOf(this).info("Updating Medias for Appliance $homeApplianceId")
                applyUpdate(homeApplianceId, mediaType)
            }
            // One null item is emitted whether or not the appliance was supported, so subscribers
            // see completion either way.
            Observable.just(null)
        }
    }
}
