/*
 * Bundles an optional image URL, a required description, optional markers of any subtype and an
 * occlusion flag.
 */
package app.imageui

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class ObjectDetectionImageModel(
    val imageUrl: String? = null,
    val imageContentDescription: StringAppValue,
    val miriVelMarkers: List<ObjectMarkerModel>? = null,
    val occlusionDetected: Boolean = false
)
