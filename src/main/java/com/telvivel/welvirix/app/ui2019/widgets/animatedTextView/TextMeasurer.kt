/*
 * Measures text for the animated text view: character widths are read from the Paint and cached,
 * and line height and baseline come from the font metrics. Since init calls updateMetrics, values
 * are ready on construction.
 */
package com.telvivel.welvirix.app.ui2019.widgets.animatedTextView

import android.graphics.Paint
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
open class TextMeasurer(private val textPaint: Paint, var scrollingDirection: AnimatedTextViewUtils.ScrollingDirection = AnimatedTextViewUtils.ScrollingDirection.ANY) {

    private val widthCache = HashMap<Char, Float>(256)
    var baseline: Float = 0f
        private set
    var textHeight: Float = 0f
        private set

    fun measureCharWidth(character: Char): Float {
        return when (character) {
            // The null character, used as an empty slot, always measures zero width and is never
            // cached.
            Char.MIN_VALUE -> 0f
            else -> widthCache[character] ?: textPaint.measureText(character.toString()).also {
                widthCache[character] = it
            }
        }
    }

    fun updateMetrics() {
        widthCache.clear()
        val fontMetrics = textPaint.fontMetrics
        textHeight = fontMetrics.bottom - fontMetrics.top
        baseline = -fontMetrics.top
    }

    init {
        updateMetrics()
    }
}
