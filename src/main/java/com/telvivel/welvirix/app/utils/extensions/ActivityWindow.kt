/*
 * Extension helpers on an activity's window: they toggle and read the keep-screen-on flag, and
 * read or set the soft input mode.
 */
package com.telvivel.welvirix.app.utils.extensions

import android.app.Activity
import android.view.WindowManager
import app.logging2.loggerOf

fun Activity.setKeepScreenOn(keepScreenOn: Boolean) {
  if (keepScreenOn) {
    loggerOf(this).info("Requested to change the KEEP_SCREEN_ON flag on the activity. Screen will no longer turn off automatically.")
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  } else {
    loggerOf(this).info("Requested to change the KEEP_SCREEN_ON flag on the activity. Screen will turn off according to system settings.")
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }
}

fun Activity.getSoftInputMode(): Int = window.attributes.softInputMode

/**
 * A null mode leaves the window's soft input mode unchanged, so a value saved from
 * getSoftInputMode can be passed back without a null check.
 */
fun Activity.setSoftInputMode(mode: Int?) {
  mode?.let {
    window.setSoftInputMode(it)
  }
}

fun Activity.isKeepScreenOn() = (window.attributes.flags
    and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) > 0
