/*
 * Defines a use case that streams camera images for an appliance at a chosen image type, each
 * image described by identifier, position, creation time and optional quality.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface GetApplianceCameraImagesUC {
    fun getCameraImages(homeApplianceId: String, imageType: ImageType): Observable<List<ImageData>>

    enum class ImageType {
        PREVIEW,
        NORMAL,
    }

    data class ImageData(
        val identifier: String,
        val position: String,
        val created: Long,
        val quality: String? = null
    ) {
        /**
         * Each getter returns its matching constructor property unchanged.
         */
        val identifierValue: String get() = identifier
        val positionValue: String get() = position
        val createdTime: Long get() = created
        val qualityValue: String? get() = quality
    }
}
