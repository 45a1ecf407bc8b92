/*
 * Loads icons through GlideImageLoader when the OPTIMIZED_ICON_HANDLING toggle is on and a URL is
 * given, and otherwise emits the preview image at once. loadIcon also rewrites size tokens in the
 * URL to a size chosen from the screen's density bucket.
 */
package com.telvivel.welvirix.app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import rx.Observable

class IconImageLoader(
    private val context: Context,
    private val glideWrapper: GlideImageLoader,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
) {
    /**
     * The Int.MIN_VALUE default equals Glide's original-size constant, so callers that omit a size
     * get the image unscaled.
     */
    private fun loadGlideIcon(url: String, placeHolderImage: Drawable?, imageSize: Int = Int.MIN_VALUE): Observable<Drawable> {
        return glideWrapper.loadImage(url, placeHolderImage, imageSize)
    }


    /**
     * Replaces every width-by-height token of two or three digits. For example, a URL containing
     * 54x54 becomes 81x81 on the 480 bucket.
     */
    private fun toOptimizedIconUrl(iconUrl: String) = "[0-9]{2,3}x[0-9]{2,3}".toRegex().replace(iconUrl, densityIconSize())

    private fun densityIconSize() = when (getDensityBucket()) {
        120 -> "20x20"
        160 -> "27x27"
        240 -> "40x40"
        320 -> "54x54"
        480 -> "81x81"
        640 -> "108x108"
        else -> "54x54"
    }

    /**
     * Rounds the real density up to the next bucket: 420 dpi gives 480, and anything above 480
     * gives 640.
     */
    private fun getDensityBucket(): Int {
        val densityDpi = context.resources.displayMetrics.densityDpi
        return when {
            densityDpi > 480 -> 640
            densityDpi > 320 -> 480
            densityDpi > 240 -> 320
            densityDpi > 160 -> 240
            densityDpi > 120 -> 160
            else -> 120
        }
    }

    fun loadIcon(
        url: String?,
        previewImage: Drawable?,
        downloadPlaceholder: Drawable,
        iconSize: Int
    ): Observable<Drawable> {
        return if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.OPTIMIZED_ICON_HANDLING) && url != null) {
            loadGlideIcon(toOptimizedIconUrl(url), downloadPlaceholder, iconSize)
        } else {
            Observable.just(previewImage)
        }
    }

    fun loadIconWithPlaceholder(url: String?, previewImage: Drawable?, placeHolderImage: Drawable?): Observable<Drawable> {
        return if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.OPTIMIZED_ICON_HANDLING) && url != null) {
            loadGlideIcon(url, placeHolderImage)
        } else {
            Observable.just(previewImage)
        }
    }
}
