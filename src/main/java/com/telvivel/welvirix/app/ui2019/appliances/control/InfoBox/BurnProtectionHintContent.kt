/*
 * Lists the title, description and icon a burn-protection hint shows, each resolved later against
 * a context.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

interface BurnProtectionHintContent {
    val title: StringAppValue
    val description: StringAppValue
    val icon: DrawableAppValue
}
