/*
 * Builds the named drawable for an appliance group's small icon, so "Oven" yields
 * "appliances_oven_small_icon", lowercased with Locale.ENGLISH so the device locale cannot change
 * letters.
 */
package com.telvivel.welvirix.app.utils.extensions

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueNamedRes
import java.util.Locale

internal fun DrawableAppValueNamedRes.Companion.smallIconFor(haGroup: String): DrawableAppValue = DrawableAppValueNamedRes.ofName(
  "appliances_%s_small_icon".format(haGroup).lowercase(
      Locale.ENGLISH
    )
)
