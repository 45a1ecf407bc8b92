/*
 * Shows a list of hints as stacked text lines. The first two non-blank hints each get their own
 * line, styled by their hint style. Every later hint is joined into one comma-separated line in
 * the default style. setHints rebuilds the whole list on each call, using addHint and
 * createHintView to build the TextViews.
 */
package com.telvivel.welvirix.app.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.hints.Hint
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute

/**
 * View to show a [[List]] of [[Hint]]s.
 *
 * @see [[Hint]]
 */

class ProgramHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    private fun addHint(hint: Hint) {
        // Null or blank text adds no view, so such a hint takes no row.
        if (hint.text.isNullOrBlank()) return
        val hintView = createHintView(hint.style)
        hintView.text = hint.text
        addView(hintView)
    }

    private fun createHintView(style: Hint.HintStyle): TextView {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.LEFT
        }

        val colorAttr = styleColorAttr(style)
        val color = context.resolveThemeAttribute(colorAttr)

        // Only BLUE_BOLD uses the title font; every other style, GREEN included, uses the status
        // font.
        val textAppearance = if (Hint.HintStyle.BLUE_BOLD == style) R.style.font_title3 else R.style.font_status

        return TextView(context).apply {
            this.layoutParams = layoutParams
            // Each line shows at most two lines of text and ends the rest with an ellipsis.
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(color)
            setTextAppearance(textAppearance)
        }
    }

    @AttrRes
    private fun styleColorAttr(style: Hint.HintStyle) = when (style) {
        // GREEN is the only style with its own color; all others use the default text color.
        Hint.HintStyle.GREEN -> R.attr.successColor
        else -> R.attr.onBackgroundColor1
    }

    fun setHints(hints: List<Hint>) {
        removeAllViews()

        val restString = StringBuilder("")

        val filteredHints: List<Hint> = hints.filter { !it.text.isNullOrBlank() }

        // Indices refer to the filtered list, so blank hints neither take an own-line slot nor
        // leave stray commas. Example: A, B, C, D gives the lines A, B and "C, D".
        filteredHints.forEachIndexed { index, hint ->
            if (index != 0 && 1 != index) {
                if (hint.text.isNullOrBlank()) return@forEachIndexed

                // No separator follows the last hint, so the joined text ends without a comma.
                val komma = if (filteredHints.lastIndex != index) {
                    ", "
                } else {
                    ""
                }
                restString.append(hint.text).append(komma)
            } else {
                addHint(hint)
            }
        }

        if (restString.isNotBlank()) {
            val hintView = createHintView(Hint.HintStyle.DEFAULT)
            hintView.text = restString.toString()
            addView(hintView)
        }
    }
}
