/*
 * Pairs one introduction page's image with its description, both resolved against a Context when
 * shown.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class IntroductionPagerModel(val image: DrawableAppValue, val description: StringAppValue)
