/*
 * Backs the hint content with fixed oven burn-protection string and drawable resources. Each
 * getter creates a new resource wrapper on every read. Nothing is resolved until a view calls
 * extract with its own context.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes

class BurnProtectionHintContentImpl: BurnProtectionHintContent {
    override val title: StringAppValue
        get() = StringAppValueRes(R.string.oven_burn_protection_hint_text_title)

    override val description: StringAppValue
        get() = StringAppValueRes(R.string.oven_burn_protection_hint_text_description)

    override val icon: DrawableAppValue
        get() = DrawableAppValueRes(R.drawable.oven_burnprotection_hint)
}
