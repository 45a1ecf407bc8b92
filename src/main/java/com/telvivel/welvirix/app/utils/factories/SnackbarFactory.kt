/*
 * Declares creation of a Snackbar from a view, a string resource and a duration.
 */
package com.telvivel.welvirix.app.utils.factories

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

interface SnackbarFactory {
    fun makeSnackbar(view: View, @StringRes resId: Int, duration: Int): Snackbar
}
