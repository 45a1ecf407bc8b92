/*
 * Builds a LastImageMetaInfoData from a nullable string and drawable, adding the fixed target
 * value supplied at construction.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.graphics.drawable.Drawable
import lastimage.LastImageMetaInfoData

internal class MiddleMetaInfoTargetCombiner(private val targetValue: String) : (String?, Drawable?) -> LastImageMetaInfoData {
    override fun invoke(p1: String?, p2: Drawable?): LastImageMetaInfoData =
        LastImageMetaInfoData(p1, p2, targetValue)
}
