package drawables

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueTinted

/**
 * This drawable tinted with the given color when it is extracted; a null color leaves it as it
 * is. Written from its caller, the quick action tile, which tints its icon with the tile's content
 * color.
 */
fun DrawableAppValue.toTinted(tintColor: ColorAppValue?): DrawableAppValue =
    DrawableAppValueTinted(this, tintColor)
