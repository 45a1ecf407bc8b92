/*
 * Builds bottom-left meta info from finish and temperature inputs, yielding null when neither a
 * default finish nor a finish time exists, or when the temperature label or value is missing.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.graphics.drawable.Drawable
import lastimage.LastImageMetaInfoData

object BottomLeftMetaInfo : (LastImageMetaInfoData?, String?, String?, String?, Drawable?, String?) -> LastImageMetaInfoData? {
    override fun invoke(defaultFinish: LastImageMetaInfoData?, finishAt: String?, tempLabel: String?, label: String?, icon: Drawable?, tempValue: String?) =
        when {
            defaultFinish == null && finishAt == null -> null
            tempLabel == null -> null
            tempValue == null -> null
            else -> LastImageMetaInfoData(label, icon, tempValue)
        }
}
