/*
 * Gives dialog fragments a binding holder that is cleared on every pause. On start, it stretches
 * the dialog window to full width with a transparent background and puts space_m margins on all
 * four sides of the content view.
 */
package com.telvivel.welvirix.app.ui2019.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.android.release.R
import app.bindings.android.ViewEnabledBinder

abstract class BaseDialogFragment constructor(@LayoutRes contentLayoutId: Int = 0) :
    DialogFragment(contentLayoutId) {

    protected val bindings: ViewEnabledBinder = LoggingBinder()

    override fun onPause() {
        super.onPause()
        // Unbinding at each pause means bindings made before it do not carry over into the next
        // resume.
        bindings.unbindAll()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.color.transparent)
        }
        view?.let {
            // The cast requires the root view's layout params to support margins; any other params
            // type throws ClassCastException here.
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            resources.getDimension(R.dimen.space_m).toInt()
                .also { spaceM ->
                    params.marginStart = spaceM
                    params.topMargin = spaceM
                    params.marginEnd = spaceM
                    params.bottomMargin = spaceM
                }
            it.layoutParams = params
        }
    }
}
