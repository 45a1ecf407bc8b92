package com.telvivel.welvirix.app.ui2019.discover.navigation

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes

/**
 * Label resources of the discover navigation entries, keyed by teaser tag.
 */
internal val navigationLabelResIds = mapOf(
    "cooking" to R.string.discover_navigation_cooking,
    "discover.partners" to R.string.discover_navigation_partner_services,
    "discover" to R.string.discover_navigation_discover,
    "discover.howto" to R.string.discover_navigation_how_to,
    "discover.applianceprograms" to R.string.discover_navigation_appliance_programs,
    "discover.accessories" to R.string.discover_navigation_accessories,
    "discover.tipsandtricks" to R.string.discover_navigation_tipsandtricks,
    "discover.downloadableprograms" to R.string.discover_navigation_downloadableprograms,
)

/**
 * Icons of the discover navigation entries, keyed by teaser tag. Only these tags are checked for teasers.
 */
internal val navigationIcons = mapOf(
    "discover" to StartIcon(
        bgColor = ColorAppValueRes(R.color.brandYellow),
        imageDrawable = DrawableAppValueRes(R.drawable.discover_highlights_icon),
    ),
    "discover.tipsandtricks" to StartIcon(
        bgColor = ColorAppValueRes(R.color.brandOrange),
        imageDrawable = DrawableAppValueRes(R.drawable.discover_tipsandtricks_icon),
    ),
    "discover.partners" to StartIcon(
        bgColor = ColorAppValueRes(R.color.brandGreen),
        imageDrawable = DrawableAppValueRes(R.drawable.discover_workswithhc_icon),
    ),
    "discover.howto" to StartIcon(
        bgColor = ColorAppValueRes(R.color.brandCyan),
        imageDrawable = DrawableAppValueRes(R.drawable.discover_howtousehc_icon),
    )
)
