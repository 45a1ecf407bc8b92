/*
 * Maps media-store items and camera-settings images to ImageData, choosing the preview or the
 * full-size identifier by ImageType. The public extension functions only delegate to the private
 * mappers.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.camera.ApplianceCameraImage
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceCameraImagesUC.ImageData
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceCameraImagesUC.ImageType
import app.media.MediaItem

fun MediaItem.toCameraImage(imageType: ImageType): ImageData =
    mapCameraPreviewImage(this, imageType)

fun ApplianceCameraImage.toCameraImageFromSettings(imageType: ImageType): ImageData =
    mapCameraSettingsImage(this, imageType)

/**
 * Copies the media item's timestamp into created unchanged and does not set quality.
 */
private fun mapCameraPreviewImage(item: MediaItem, imageType: ImageType) =
    ImageData(
        identifier = when (imageType) {
            // A missing preview id becomes an empty string rather than null.
            ImageType.PREVIEW -> item.previewImageIdOrNull.orEmpty()
            ImageType.NORMAL -> item.identifierAlias
        },
        position = item.positionAlias,
        created = item.timestampValue,
    )

/**
 * Unlike the media mapper, this one sets quality and scales the timestamp; for example, a
 * timestampKey of 12 gives a created value of 12000.
 */
private fun mapCameraSettingsImage(item: ApplianceCameraImage, imageType: ImageType) =
    ImageData(
        identifier = when (imageType) {
            ImageType.PREVIEW -> item.previewImageKey
            ImageType.NORMAL -> item.detailImageKey
        },
        position = item.positionKey,
        // seconds to milliseconds
        created = item.timestampKey * 1000,
        quality = item.qualityKey,
    )
