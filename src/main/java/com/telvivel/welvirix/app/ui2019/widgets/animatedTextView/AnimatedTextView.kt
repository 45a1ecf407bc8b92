/*
 * Animates a change of text column by column. setText keeps the old and new text, resets progress
 * to 0 and starts a ValueAnimator that moves it to 1, redrawing on each frame. onMeasure reserves
 * the wider of each column's old and new character. onDraw either turns a column on the wheel or
 * swaps it halfway. Texts are aligned at the end; a column a text does not reach holds
 * Char.MIN_VALUE, which is never drawn.
 */
package com.telvivel.welvirix.app.ui2019.widgets.animatedTextView

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

/**
 * A text view whose characters scroll like the wheels of a counter when the text changes: each
 * column turns on a [CharacterWheel] from its old character to its new one. Characters that are
 * not on the wheel are swapped at once.
 */
open class AnimatedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
    }
    private val measurer = TextMeasurer(textPaint)
    private val wheel = CharacterWheel(AnimatedTextViewUtils.DEFAULT_CHARACTERS)

    private var previousText: String = ""
    private var currentText: String = ""
    /**
     * Runs from 0 at the start of a change to 1 when the new text is fully shown; 1 means nothing
     * is animating.
     */
    private var progress = 1f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = AnimatedTextViewUtils.DEFAULT_ANIMATION_DURATION_MS
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    /**
     * Only stored in the measurer; onDraw reads it when asking the wheel for a range, so it
     * matters from the next text change on.
     */
    var scrollingDirection: AnimatedTextViewUtils.ScrollingDirection
        get() = measurer.scrollingDirection
        set(value) {
            measurer.scrollingDirection = value
        }

    var textColor: Int
        get() = textPaint.color
        set(value) {
            textPaint.color = value
            invalidate()
        }

    var textSize: Float
        get() = textPaint.textSize
        set(value) {
            textPaint.textSize = value
            // The measurer is updated before layout is requested, so onMeasure reads the height
            // for the new size.
            measurer.updateMetrics()
            requestLayout()
        }

    val text: String
        get() = currentText

    /** Shows [text]; a change from the text shown before scrolls the wheels. */
    fun setText(text: CharSequence?) {
        val newText = text?.toString() ?: ""
        if (newText == currentText) {
            return
        }
        // Stops a change still running; progress is set again below in both branches, so the new
        // change starts clean.
        animator.cancel()
        previousText = currentText
        currentText = newText
        contentDescription = newText
        requestLayout()
        // A detached view, or a first text with no earlier one, shows the new text at once.
        if (isAttachedToWindow && previousText.isNotEmpty()) {
            progress = 0f
            animator.start()
        } else {
            progress = 1f
            invalidate()
        }
    }

    private fun columns(): Int = max(previousText.length, currentText.length)

    // Both texts are aligned at their end, so the units stay in place while digits are added.
    private fun charAt(text: String, column: Int): Char {
        // Example: old "95" and new "105" give 3 columns; for "95", column 0 maps to index -1
        // (Char.MIN_VALUE) and column 1 to '9'.
        val index = column - (columns() - text.length)
        return if (index in text.indices) text[index] else Char.MIN_VALUE
    }

    private fun columnWidth(column: Int): Float {
        val from = measurer.measureCharWidth(charAt(previousText, column))
        val to = measurer.measureCharWidth(charAt(currentText, column))
        // Widths 10 and 20 at progress 0.25 give 12.5.
        return from + (to - from) * progress
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0f
        for (column in 0 until columns()) {
            // Each column's drawn width lies between its two widths, so taking the larger keeps
            // the text inside the measured width at every progress.
            width += max(
                measurer.measureCharWidth(charAt(previousText, column)),
                measurer.measureCharWidth(charAt(currentText, column))
            )
        }
        val desiredWidth = ceil(width).toInt() + paddingLeft + paddingRight
        val desiredHeight = ceil(measurer.textHeight).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = measurer.textHeight
        var x = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        canvas.save()
        // Clipping to one line's height hides the characters that scroll in from above or below.
        canvas.clipRect(paddingLeft.toFloat(), top, (width - paddingRight).toFloat(), top + height)
        for (column in 0 until columns()) {
            val from = charAt(previousText, column)
            val to = charAt(currentText, column)
            val range = if (progress < 1f && from != to) {
                wheel.rangeFor(from, to, measurer.scrollingDirection)
            } else {
                null
            }
            if (range == null) {
                // Unchanged characters, a null wheel range and a finished animation land here;
                // before halfway the old character is shown.
                val shown = if (progress < 0.5f) from else to
                drawChar(canvas, shown, x, top + measurer.baseline)
            } else {
                // The wheel position between the two indices; the characters on either side of it
                // are drawn shifted by the fraction that the wheel has turned.
                val position = range.startIndex + (range.endIndex - range.startIndex) * progress
                // Example: indices 2 to 5 at progress 0.5 give position 3.5, index 3 and an offset
                // of half a line. Turning upward, the wheel's character 3 is drawn half a line
                // above the baseline and character 4 half a line below.
                val index = floor(position).toInt()
                val offset = (position - index) * height
                val upward = range.endIndex >= range.startIndex
                val sign = if (upward) -1f else 1f
                drawChar(canvas, cycleAt(index), x, top + measurer.baseline + sign * offset)
                drawChar(canvas, cycleAt(index + 1), x, top + measurer.baseline + sign * (offset - height))
            }
            x += columnWidth(column)
        }
        canvas.restore()
    }

    /**
     * Indices outside the wheel's cycle give Char.MIN_VALUE, so drawChar skips them, as for index
     * + 1 past the last one.
     */
    private fun cycleAt(index: Int): Char =
        if (index in wheel.cycle.indices) wheel.cycle[index] else Char.MIN_VALUE

    private fun drawChar(canvas: Canvas, character: Char, x: Float, baseline: Float) {
        if (character != Char.MIN_VALUE) {
            canvas.drawText(character.toString(), x, baseline, textPaint)
        }
    }

    /**
     * Detaching stops the animation and jumps to the new text, so a reattached view shows no
     * half-turned wheels.
     */
    override fun onDetachedFromWindow() {
        animator.cancel()
        progress = 1f
        super.onDetachedFromWindow()
    }
}
