package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.hintTile

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Immutable data for one hint tile: an identifier, hint text, separate accessibility text and an
 * icon, with text and icon resolved later against a context.
 */
data class HintTileModel(val identifier: String,
                         val hint: StringAppValue,
                         val accessibilityDescription: StringAppValue,
                         val icon: DrawableAppValue)
