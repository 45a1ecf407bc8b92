/*
 * Maps an appliance id and image id to a stream of image locations, choosing the source by whether
 * the appliance is a demo. Demo appliances go through the resolver. Other appliances go through
 * the downloader, which gets a local jpeg path under the current account. Changes in demo status,
 * account or media-store support rerun the chain through switchMap.
 */
package com.telvivel.welvirix.app.services.imageloading.usecases

import android.app.Application
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import app.imageloading.resolve.ImageDownloader
import app.imageloading.resolve.ImageResolver
import rx.Observable

class FetchImageUCImpl(
    private val application: Application,
    private val imageRepo: ImageDownloader,
    private val demoApplianceImageRepo: ImageResolver,
    private val getCurrentAccountIdUC: GetCurrentAccountIdUC,
    private val isDemoApplianceUC: IsDemoApplianceUC,
    private val isMediaStoreSupportedUC: IsMediaStoreSupportedUC
): FetchImageUC {
    override fun executeRx10(haId: String, imageId: String): Observable<String?> {
        // switchMap drops the running branch whenever demo status changes. The
        // distinctUntilChanged below suppresses equal consecutive results, such as two nulls in a
        // row.
        return isDemoApplianceUC.observeDemoAppliance(haId)
            .switchMap { isDemoAppliance ->
                when (isDemoAppliance) {
                    // While demo status is unknown, a single null is emitted instead of picking a
                    // branch.
                    null -> {
                        Observable.just(null)
                    }

                    // flatMapSingle keeps earlier resolves running when support changes, unlike
                    // switchMap.
                    true -> {
                        // Demo appliances resolve their images locally
                        isMediaStoreSupportedUC.executeRx(haId).flatMapSingle { isSupported ->
                            demoApplianceImageRepo.resolveImageUrl(imageId, isSupported)
                        }
                    }

                    false -> {
                        fetchImageFromRemote(haId, imageId)
                    }
                }
            }
            .distinctUntilChanged()
    }

    private fun fetchImageFromRemote(haId: String, imageId: String): Observable<String?> {
        return getCurrentAccountIdUC.executeRx().switchMap { accountId ->
            if (accountId == null) {
                Observable.just(null)
            } else {
                // The same support flag picks both the directory in the path and the downloader's
                // mode, so the two agree.
                isMediaStoreSupportedUC.executeRx(haId).switchMap { supported ->
                    imageRepo.downloadImage(
                        homeApplianceId = haId,
                        imageId = imageId,
                        url = buildImagePath(accountId, imageId, supported),
                        mediaStoreSupported = supported
                    )
                }
            }

        }
    }

    private fun buildImagePath(accountId: String, imageId: String, mediaStoreSupported: Boolean): String {
        // Example: account a1, image i7 and support true give
        // <filesDir>/accountData/a1/Media/i7.jpeg; false puts CameraImages in place of Media.
        val imageDir = if(mediaStoreSupported) "Media" else "CameraImages"

        return "${application.filesDir.path}/accountData/$accountId/$imageDir/$imageId.jpeg"
    }
}
