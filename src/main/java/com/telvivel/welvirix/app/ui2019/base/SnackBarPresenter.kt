/*
 * Turns snack bar events into Material Snackbar calls and keeps at most one bar shown: every show
 * dismisses the current bar first, then stores the new one so it can be dismissed later.
 */
package com.telvivel.welvirix.app.ui2019.base

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackBarPresenter(
    private val view: () -> View?
) {
    private var snackbar: Snackbar? = null

    private fun dismissSnackBar() {
        snackbar?.dismiss()
        snackbar = null
    }

    private fun showSnackBar(event: SnackBarEvent.ShowSnackBar) {
        dismissSnackBar()
        // The old bar is dismissed even when no view is available, so a show with a null view acts
        // like a hide.
        val view = view() ?: return

        Snackbar
            .make(view, event.snackBarMessage.extract(view.context) ?: "", event.length)
            .apply {
                setAction(event.buttonText.extract(context)) {
                    event.buttonAction()
                    dismissSnackBar()
                }
            }
            .apply { event.buttonTextColor.extract(context)?.run(::setActionTextColor) }
            .apply { show() }
            .run { snackbar = this }
    }

    fun handle(event: SnackBarEvent) {
        when (event) {
            is SnackBarEvent.HideSnackBar -> dismissSnackBar()
            is SnackBarEvent.ShowSnackBar -> showSnackBar(event)
        }
    }
}
