/*
 * Pairs a click callback with the accessibility text that describes that click.
 */
package app.imageui

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class AiButtonModel(
  val clickAction: () -> Unit,
  val accessibilityClickActionText: StringAppValue
)
