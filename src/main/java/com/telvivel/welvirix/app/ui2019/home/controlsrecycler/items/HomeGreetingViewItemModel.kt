package com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items

import androidx.annotation.ColorInt

/**
 * Data model for [HomeGreetingViewItem]
 */
data class HomeGreetingViewItemModel(
    val text: String,
    @ColorInt val textColor: Int = 0
)
