/*
 * Theme colour attributes and drawable for a navigation item's trailing icon; by default it is a
 * right arrow tinted with onBackgroundColor2 and onBackgroundColor3.
 */
package com.telvivel.welvirix.app.ui2019.widgets.navigation

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.telvivel.welvirix.android.release.R

data class EndIcon(
        @AttrRes val colorAttr1: Int = R.attr.onBackgroundColor2,
        @AttrRes val colorAttr2: Int = R.attr.onBackgroundColor3,
        @DrawableRes val imageDrawableRes: Int = R.drawable.navigation_right_arrow
)
