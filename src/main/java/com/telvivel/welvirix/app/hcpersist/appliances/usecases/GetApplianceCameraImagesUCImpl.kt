/*
 * Emits an appliance's camera images as one list, choosing the source from whether the appliance
 * supports a media store. With support, it loads all media items, keeps those whose type prefix
 * matches the image media type, and looks up a sorting key for each in the metadata repository.
 * Those lookups are combined into one list ordered by key, then position. Without support, it
 * converts the settings-based camera images and orders them by position.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.camera2.CameraImageProvider
import com.telvivel.welvirix.app.hcpersist.mediametadata.repositories.MediaMetaDataRepo
import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import com.telvivel.welvirix.app.utils.ObservableUtils
import app.media.MediaItem
import app.media2.MediaRepository
import rx.Observable

internal class GetApplianceCameraImagesUCImpl(
  private val cameraImageRepo: CameraImageProvider,
  private val mediaRepo: MediaRepository,
  private val mediaMetaDataRepo: MediaMetaDataRepo,
  private val isMediaStoreSupportedUC: IsMediaStoreSupportedUC,
) : GetApplianceCameraImagesUC {

  companion object {
    const val SORTING = "Sorting"
  }

  override fun getCameraImages(
    homeApplianceId: String,
    imageType: GetApplianceCameraImagesUC.ImageType,
  ): Observable<List<GetApplianceCameraImagesUC.ImageData>> {
    // flatMap starts a new lookup for each emitted support flag, so a later flag value triggers a
    // fresh load from whichever source it selects.
    return isMediaStoreSupportedUC.executeRx(homeApplianceId).flatMap { isMediaStoreSupported ->
      if (isMediaStoreSupported) {
        mediaRepo.getAllRx(homeApplianceId).flatMap { mediaItems ->
          //Here left are only image items
          val imageMedia = mediaItems.filter { it.extractFileName() == RestClientMediaType.IMAGE.type }
          // Each lookup pairs the item's sorting key, which may be null or empty, with its
          // converted image, so ordering can happen once all keys are known.
          val listOfPairObservable = imageMedia.map { mediaItem ->
            mediaMetaDataRepo.getRx(homeApplianceId, mediaItem.identifierAlias, SORTING).map { imageSorting ->
              Pair(imageSorting, mediaItem.toCameraImage(imageType))
            }
          }

          return@flatMap ObservableUtils.combineAs(listOfPairObservable) { listOfPair ->
            // Images with a sorting key come first, ordered by key; the rest follow by position
            val sortedImages = listOfPair.filter { !it.first.isNullOrEmpty() }
              .sortedWith(compareBy({ it.first }, { it.second.positionValue }))
            // Null and empty keys are treated alike and placed after every keyed image.
            val notSortedImages = listOfPair.filter { it.first.isNullOrEmpty() }
              .sortedBy { it.second.positionValue }

            (sortedImages + notSortedImages).map { it.second }
          }
        }
      } else {
        // A null list from the provider yields an empty result.
        cameraImageRepo.get(homeApplianceId).map { cameraImages ->
          cameraImages.orEmpty().map { it.toCameraImageFromSettings(imageType) }.sortedBy { it.positionValue }
        }
      }
    }
  }

  /**
   * Returns the text before the first '/' of mediaTypeAlias, for example "image" from
   * "image/jpeg", or the whole alias when it has no '/'.
   */
  private fun MediaItem.extractFileName(): String {
    return mediaTypeAlias.split('/').first()
  }
}
