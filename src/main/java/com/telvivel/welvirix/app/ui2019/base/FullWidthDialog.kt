/*
 * Makes an AppCompat dialog span the full screen width on a transparent background, with space_m
 * margins around the content view.
 */
package com.telvivel.welvirix.app.ui2019.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.telvivel.welvirix.android.release.R

/**
 * Base class adding ability to locate dialog to full width screen with prepared margins
 */
abstract class FullWidthDialog(context: Context) : AppCompatDialog(context) {

    override fun onContentChanged() {
        super.onContentChanged()
        // Copying the current window attributes first keeps every other setting; only the width is
        // then overridden.
        val params = WindowManager.LayoutParams()
        window?.let {
            params.copyFrom(it.attributes)
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.let {
            it.attributes = params
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // The cast requires the view to already carry margin-capable layout params; a view without
        // params, or with another params type, throws here.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        context.resources.getDimension(R.dimen.space_m).toInt().let {
            params.setMargins(it, it, it, it)
        }
    }
}
