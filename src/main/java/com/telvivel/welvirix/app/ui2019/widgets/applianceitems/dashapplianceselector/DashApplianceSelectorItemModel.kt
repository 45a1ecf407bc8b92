/*
 * Holds the immutable data one appliance tile shows. Colours and subtitle are resolved through a
 * Context at bind time, and the identifier is what long clicks report.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector

import android.net.Uri
import androidx.annotation.DrawableRes
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * A data class, so the default diff equality compares every field.
 */
data class DashApplianceSelectorItemModel(
    val identifier: String,
    val title: String,
    val titleColor: ColorAppValue?,
    val subtitle: StringAppValue?,
    val subtitleColor: ColorAppValue?,
    val image: Uri?,
    val imageOverlayColor: ColorAppValue,
    @DrawableRes val brandLogo: Int,
    val isDemoAppliance: Boolean
)
