/*
 * Describes everything one appliance tile shows and does: its texts, colors, image, logo, click
 * handlers, type and accessibility texts. Every field has a default, so ApplianceTileModel() gives
 * a demo-typed tile with empty text, zero colors and no-op actions. The adapter uses
 * applianceTileType to choose the view holder and identifier to answer position lookups.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile

import android.net.Uri
import android.view.View
import androidx.annotation.DrawableRes
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty

data class ApplianceTileModel(
    val identifier: String = "",
    val title: String = "",
    val titleTextColor: ColorAppValue = ColorAppValuePlain(0),
    val subTitle: StringAppValue? = StringAppValueEmpty,
    val subTitleTextColor: ColorAppValue = ColorAppValuePlain(0),
    val image: Uri? = null,
    val imageOverlayColor: ColorAppValue = ColorAppValuePlain(0),
    @DrawableRes val brandLogo: Int = 0,
    val isDemo: Boolean = true,
    val clickAction: (view: View) -> Unit = {},
    val clickTrackingAction: () -> Unit = {},
    val longClickAction: () -> Unit = {},
    val applianceTileType: ApplianceTileType = ApplianceTileType.TYPE_DEMO,
    val accessibilityData: ApplianceTileAccessibilityData? = null
)
