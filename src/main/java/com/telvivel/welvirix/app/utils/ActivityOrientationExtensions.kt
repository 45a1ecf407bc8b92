package com.telvivel.welvirix.app.utils

import android.app.Activity

/**
 * Kotlin form of [ScreenOrientation.lockPortraitDefault] for activities that lock their orientation
 * from onCreate.
 */
fun Activity.lockPortraitDefault() = ScreenOrientation.lockPortraitDefault(this)
