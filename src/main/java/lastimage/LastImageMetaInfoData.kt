/*
 * One metadata entry shown with an image: optional label, icon and value.
 */
package lastimage

import android.graphics.drawable.Drawable

data class LastImageMetaInfoData(
    val label: String?,
    val icon: Drawable?,
    val value: String?,
)
