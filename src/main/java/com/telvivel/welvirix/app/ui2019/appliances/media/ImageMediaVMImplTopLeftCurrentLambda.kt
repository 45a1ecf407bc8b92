/*
 * Wraps a nullable name and icon together with the fixed current string given at construction into
 * LastImageMetaInfoData.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.graphics.drawable.Drawable
import lastimage.LastImageMetaInfoData

private class ImageMediaVMImplTopLeftCurrentLambda(
    private val current: String
) : (String?, Drawable?) -> LastImageMetaInfoData {

    override fun invoke(
        name: String?,
        icon: Drawable?
    ): LastImageMetaInfoData {
        return LastImageMetaInfoData(name, icon, current)
    }

}
