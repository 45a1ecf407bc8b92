/*
 * Creates Snackbars through Snackbar.make.
 */
package com.telvivel.welvirix.app.utils.factories

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.StringRes
import com.telvivel.welvirix.app.utils.Injectable
import com.google.android.material.snackbar.Snackbar

@Injectable
open class SnackbarFactoryImpl : SnackbarFactory {
    /**
     * Lint's ShowToast check is silenced because the Snackbar is returned unshown; callers must
     * call show() themselves.
     */
    @SuppressLint("ShowToast")
    override fun makeSnackbar(view: View, @StringRes resId: Int, duration: Int) = Snackbar.make(view, resId, duration)
}
