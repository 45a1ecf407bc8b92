package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider

import android.graphics.drawable.Drawable
import android.net.Uri
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import rx.Observable

/**
 * Supplies the overlay color, brand logo, asset URIs and state-dependent image for one appliance.
 */
interface ApplianceImageProvider {
    /**
     * Provides overlay color of image depending on errors and connection state.
     * @return error overlay color on error, image overlay color while disconnected or connecting,
     * transparent otherwise.
     */
    fun getOverlayColor(): Observable<ColorAppValue>

    /**
     * @return [Drawable] of brand if exists.
     */
    fun getBrandDrawable(): Drawable?

    /**
     * @return Uri of asset identified by given key.
     */
    fun getAssetUri(key: String): Uri?

    /**
     * @return emits image for current state of appliance.
     */
    fun getApplianceImage(): Observable<Uri?>
}
