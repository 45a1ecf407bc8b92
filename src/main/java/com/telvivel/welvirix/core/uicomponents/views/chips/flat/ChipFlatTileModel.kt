/*
 * Holds what a flat chip tile shows: a label, the selected and enabled flags, an optional icon and
 * an optional click callback. Only the first four take part in comparison, so models that differ
 * only in their callback still compare equal.
 */
package com.telvivel.welvirix.core.uicomponents.views.chips.flat

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class ChipFlatTileModel(
  val textAppValue: StringAppValue,
  val selected: Boolean,
  val enabled: Boolean,
  val clickAction: (() -> Unit)? = null,
  val iconDrawable: DrawableAppValue? = null,
) {
  // clickAction is left out of equality and hashing
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ChipFlatTileModel

    if (textAppValue != other.textAppValue) return false
    if (selected != other.selected) return false
    if (enabled != other.enabled) return false
    if (iconDrawable != other.iconDrawable) return false

    return true
  }

  override fun hashCode(): Int {
    // The hash mixes the same four fields that equals checks, with a multiplier of 31 at each
    // step, so equal models always hash alike.
    var result = textAppValue.hashCode()
    result = 31 * result + selected.hashCode()
    result = 31 * result + enabled.hashCode()
    result = 31 * result + (iconDrawable?.hashCode() ?: 0)
    return result
  }
}
