/*
 * Centres a single IconTextView inside a LinearLayout and styles it once in init with the body
 * font, the theme's onBackgroundColor1 for text and icon, one-line ellipsized text and small
 * spacing. setIcon and setText just pass values through to that child.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.LinearLayout
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute
import com.telvivel.welvirix.app.widgets.IconTextView

class StatusIconTextItemView(context: Context?) : LinearLayout(context) {

    private val iconText = IconTextView(context)

    fun setIcon(icon: Drawable?) {
        iconText.setIcon(icon)
    }

    fun setText(text: String?) {
        iconText.setText(text)
    }

    init {
        gravity = Gravity.CENTER
        iconText.setTextFont(R.style.font_body)
        // With a null context the text colour falls back to 0.
        iconText.setTextColor(context?.resolveThemeAttribute(R.attr.onBackgroundColor1) ?: 0)
        // A ColorStateList with one empty state set matches every state, so the icon gets one tint
        // whether pressed, disabled or otherwise.
        iconText.setIconColorStateList(ColorStateList(arrayOf(intArrayOf()), context?.let { intArrayOf(it.resolveThemeAttribute(R.attr.onBackgroundColor1)) }))
        iconText.setFirstLineAligned(true)
        iconText.setOneLine(true)
        // getDimension is truncated by toInt while getDimensionPixelSize rounds, so 7.6px gives a
        // 7px margin but 8px padding.
        iconText.setSpecialMargin(resources.getDimension(R.dimen.space_s).toInt())
        iconText.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.space_s))
        iconText.setEllipsize(true)
        addView(iconText)
    }
}
