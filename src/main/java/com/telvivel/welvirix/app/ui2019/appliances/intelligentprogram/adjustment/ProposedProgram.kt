/*
 * Data class holding a proposed program's id, optional titles, styled description, value source,
 * keys that cannot be improved, and accepted key.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment

import android.text.Spanned

import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.ValueSource

data class ProposedProgram(
  val id: String,
  val title: String?,
  val tileTitle: String?,
  val description: Spanned?,
  val valuesSource: ValueSource,
  val keysCannotBeImproved: List<String>,
  val acceptedKey: String
)
