/*
 * Holds the state one colour chip tile is drawn from: its selection and enabled flags, colour
 * value, title, whether it is the custom-colour tile, and an optional click callback. Equality and
 * hashing are written by hand, so two models with the same visible state compare equal whatever
 * lambda each one carries.
 */
package com.telvivel.welvirix.core.uicomponents.views.chips.color

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class ColorChipTileModel(
    val selected: Boolean,
    val enabled: Boolean,
    val clickAction: (() -> Unit)? = null,
    val colorRGB: ColorAppValue,
    val colorTitle: StringAppValue,
    val isCustom: Boolean = false,
) {
    // clickAction takes no part in equality or hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an instance of exactly this runtime class can be equal.
        if (javaClass != other?.javaClass) return false

        other as ColorChipTileModel

        if (selected != other.selected) return false
        if (enabled != other.enabled) return false
        if (colorRGB != other.colorRGB) return false
        if (colorTitle != other.colorTitle) return false
        return isCustom == other.isCustom
    }

    override fun hashCode(): Int {
        // Hashes the same five fields that equals compares, multiplying by 31 at each step, so
        // equal models always get equal hashes.
        var result = selected.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + colorRGB.hashCode()
        result = 31 * result + colorTitle.hashCode()
        result = 31 * result + isCustom.hashCode()
        return result
    }
}
