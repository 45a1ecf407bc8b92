/*
 * Draws a vertical fill scale whose tick layout depends on whether the state carries a target
 * value or only a capacity. setViewState stores the state, recomputes layout fields from the
 * measured height and animates overflowLevel toward the new filling level. Each animation frame
 * invalidates, and onDraw then paints the fill gradient, the overload area and the ticks from
 * those shared fields. overflowLevel is a fraction where 1 means the full capacity or the target;
 * in target mode, values above 1 grow the overload area up to a cap of 1.2. Layout fields must be
 * recomputed whenever the state or the size changes, because drawing reads them directly.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator

import androidx.annotation.ColorInt
import androidx.annotation.MainThread

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.widgets.gradient.GradientColorProperties
import com.telvivel.welvirix.app.widgets.gradient.GradientDirection

import gradient.LinearGradientData
import gradient.LinearGradientFactory

import kotlin.math.abs
import kotlin.math.min

/**
 * A custom view showing the filling level of a blender on a vertical scale.
 *
 * There are two display modes:
 * 1. Without a target value: ticks are spaced evenly, one per 100 units of the capacity,
 * with a wide, labelled tick at every fifth position.
 * 2. With a target value: five ticks lead up to the target, which is drawn as a wide tick,
 * and further ticks mark the range above it. When the filling level reaches the target,
 * the overload text is drawn at the top; above the target an overload area is drawn.
 */
class ScaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Target mode iterates positions 0..8, and 0 and 8 get no tick, so seven ticks are drawn:
         * five up to the target at index 5 and two above it.
         */
        private const val TARGET_TICK_COUNT = 8
    }

    private val textOffset: Float
    private val shortTickWidth = context.resources.getDimension(R.dimen.scale_view_short_tick_width)
    private val wideTickWidth = context.resources.getDimension(R.dimen.scale_view_wide_tick_width)
    private val tickHeight = context.resources.getDimension(R.dimen.scale_view_tick_height)
    private val tickTextSize = context.resources.getDimension(R.dimen.scale_view_tick_text_size)
    private val labelSpacing = context.resources.getDimension(R.dimen.space_s)
    private val sideMargin = context.resources.getDimension(R.dimen.space_m)
    @ColorInt
    private val accentColor = context.getColor(R.color.bright_blue)
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; alpha = 25 }
    private val overloadPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = accentColor; style = Paint.Style.FILL; alpha = 51 }
    private val overloadRadius = context.resources.getDimension(R.dimen.scale_view_overload_area_radius)
    private val inactiveTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.medium_gray); style = Paint.Style.FILL }
    private val activeTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = accentColor; style = Paint.Style.FILL }
    private val tickLabelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.dark_blue)
        textSize = tickTextSize
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    }
    private val activeLabelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = accentColor
        textSize = tickTextSize
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    }
    private val overloadTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = accentColor
        textSize = context.resources.getDimension(R.dimen.scale_view_overload_text_size)
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
    }

    init {
        // Vertical offset that centers a tick label on its tick
        val fontMetrics = tickLabelPaint.fontMetrics
        textOffset = (abs(fontMetrics.ascent) - fontMetrics.descent) * 0.5f
    }

    private var currentState: ScaleViewState? = null
    /**
     * A height measured up from the view's bottom, not a y coordinate; the target tick, or the top
     * capacity tick, reaches exactly this height.
     */
    private var scaleTop = 0f
    /**
     * Target layout only: the distance from the view's top to the lower edge of the overload area,
     * that is h/6 + tickHeight.
     */
    private var overloadHeight = 0f
    /**
     * Capacity layout: the part of scaleTop left for gaps once all tick heights are subtracted.
     */
    private var tickSpan = 0f
    private var tickGap = 0f
    private var upperTickGap = 0f
    /**
     * The animated fill fraction that all drawing reads, instead of the state's fillingLevel.
     */
    private var overflowLevel = 0f

    private val shaderProvider = LinearGradientFactory()
    private val gradientSpec = GradientColorProperties.createWithoutPositions(
        GradientDirection.BOTTOM_TO_TOP,
        intArrayOf(
            context.getColor(R.color.transparent),
            context.getColor(R.color.bright_blue)
        )
    )

    /**
     * Animates the property name that setViewState supplies; each frame copies the value into
     * overflowLevel and redraws.
     */
    private val levelAnimator = ValueAnimator().apply {
        duration = 150L
        interpolator = PathInterpolator(0.25f, 0.09f, 0.25f, 1f)
        addUpdateListener { animator -> (animator.getAnimatedValue("main_overflow_level") as Float?)?.also { overflowLevel = it; invalidate() } }
    }

    /**
     * Tick value at the given position, calculated according to display mode's rules.
     */
    private fun tickValueAt(index: Int, targetValue: Int?): Float {
        // Example for target 500: indices 1..5 give 100..500, index 6 gives 500 + 500/15 ≈ 533.3
        // and index 7 ≈ 566.7, so each upper tick adds a third of one lower step.
        return when {
            // Target value interpolation
            targetValue != null -> if (index <= 5) {
                index * targetValue / 5f
            } else {
                targetValue + targetValue / 5f / 3f * (index - 5)
            }
            // Without a target value each tick stands for 100 units
            else -> (index * 100).toFloat()
        }
    }

    private val gradientRect = RectF()
    private val overloadRect = RectF()

    private fun drawOverflow(canvas: Canvas) {
        // With height 600, scaleTop 500 and level 0.5, the gradient top is 600 - 250 = 350; it
        // never rises above scaleTop.
        val level = min(overflowLevel, 1f)
        gradientRect.left = 0f
        gradientRect.top = measuredHeight - scaleTop * level
        gradientRect.right = measuredWidth.toFloat()
        gradientRect.bottom = measuredHeight.toFloat()
        // The shader bounds follow the filled rect, so the transparent-to-blue gradient stretches
        // over the filled part only and is rebuilt on each frame.
        val bounds = Rect()
        gradientRect.roundOut(bounds)
        gradientPaint.shader = gradientSpec
            .let { LinearGradientData(bounds, Shader.TileMode.CLAMP, it) }
            .let { shaderProvider.create(it) }
        canvas.drawRect(gradientRect, gradientPaint)

        // Draw the rounded overload area on top of the gradient once the level exceeds the target.
        if (overflowLevel > 1f) {
            // In the target layout, at level 1 the rect is one tick high (top h/6, bottom h/6 +
            // tickHeight); at the 1.2 cap its top is h - (5h/6)·1.2 = 0, the view's top edge.
            val overloadLevel = min(overflowLevel, 1.2f)
            overloadRect.left = sideMargin
            overloadRect.top = measuredHeight - scaleTop * overloadLevel
            overloadRect.right = measuredWidth - sideMargin
            overloadRect.bottom = overloadHeight

            canvas.drawRoundRect(overloadRect, overloadRadius, overloadRadius, overloadPaint)
        }
    }

    // A mutable rect reused for measuring the overload text.
    private val textBounds = Rect()

    private fun drawOverloadText(canvas: Canvas, text: String) {
        // textBounds is measured relative to the baseline; moving its top-left to the centered
        // point and drawing with its bottom as baseline centers the text in the band from the top
        // edge to overloadHeight.
        overloadTextPaint.getTextBounds(text, 0, text.length, textBounds)
        // Center text horizontally and within the overload area vertically
        val x = measuredWidth.div(2f) - textBounds.width().div(2f)
        val y = overloadHeight.div(2f) - textBounds.height().div(2f)
        textBounds.offsetTo(x.toInt(), y.toInt())
        canvas.drawText(text, textBounds.left.toFloat(), textBounds.bottom.toFloat(), overloadTextPaint)
    }

    private fun drawTicks(canvas: Canvas) {
        // Target mode wins whenever a target is set; with no state, or with neither target nor
        // capacity, no ticks are drawn.
        val capacityValue = currentState?.capacity
        val targetValueInt = currentState?.targetValue
        val standardTickCount = getStandardTicksCount()

        when {
            targetValueInt != null -> drawTargetTicks(canvas, targetValueInt)
            capacityValue != null && standardTickCount != null -> drawCapacityTicks(canvas, capacityValue, standardTickCount)
        }
    }

    private fun drawCapacityTicks(canvas: Canvas, capacity: Int, standardTickCount: Int) {
        // Current filling level in capacity units
        val currentLevel = capacity * overflowLevel

        var lastGap = 0f
        // Capacity 1000 gives 11 positions: index 0 is skipped, and ticks 1..10 stand for
        // 100..1000, wide and labelled at 5 and 10. A capacity under 100 gives one position, so
        // nothing is drawn.
        for (i in (0 until standardTickCount)) {
            if (0 != i) {
                val tickLevel = tickValueAt(i, null)
                val tickActive = currentLevel >= tickLevel
                val isBigTick = i % 5 == 0
                // tickY is the tick's bottom edge; each tick sits one gap above the previous
                // tick's top, so the first one lies tickGap above the view's bottom.
                val tickY = measuredHeight - lastGap - tickGap
                lastGap += tickGap + tickHeight

                drawTick(canvas, isBigTick, tickActive, tickY)
                if (isBigTick) {
                    val paint = if (tickActive) activeLabelPaint else tickLabelPaint
                    drawTickLabel(canvas, tickLevel, tickY, paint)
                }
            }
        }
    }

    private fun getStandardTicksCount(): Int? {
        // Integer division: capacity 950 gives 9 + 1 = 10 positions, so the top tick stands for
        // 900.
        return currentState?.capacity?.div(100)?.plus(1)
    }

    private fun drawTargetTicks(canvas: Canvas, targetValue: Int) {
        val targetFloat = targetValue.toFloat()
        val absoluteLevel = targetFloat * overflowLevel

        var lastGap = 0f
        for (i in (0..TARGET_TICK_COUNT)) {
            // The first and the last position of the range get no tick
            if (0 == i || TARGET_TICK_COUNT == i) continue

            // Ticks up to the target use the lower gap; ticks 6 and 7 use the narrower upper gap.
            val gap = if (i <= 5) tickGap else upperTickGap
            val tickLevel = tickValueAt(i, targetValue)
            val isBigTick = 5 == i
            // The target tick is always highlighted; the other ticks light up once the level
            // reaches their value.
            val isOverFlooded = 5 == i || absoluteLevel >= tickLevel
            val tickY = measuredHeight - lastGap - gap
            lastGap += gap + tickHeight

            drawTick(canvas, isBigTick, isOverFlooded, tickY)

            // The target's label shows only while the level is below it; once the level reaches
            // the target, the overload text drawn below replaces it.
            if (isBigTick && absoluteLevel < targetFloat) {
                drawTickLabel(canvas, targetValue, tickY, tickLabelPaint)
            }

            currentState?.overloadValueText?.let { overload ->
                if (absoluteLevel >= targetFloat) {
                    drawOverloadText(canvas, overload)
                }
            }
        }
    }

    private fun drawTick(canvas: Canvas, isWideTick: Boolean, isHighlighted: Boolean, tickBottom: Float) {
        val tickWidth = if (isWideTick) wideTickWidth else shortTickWidth
        val paint = if (isHighlighted) activeTickPaint else inactiveTickPaint
        // The corner radius equals tickHeight, which gives the bar round ends.
        canvas.drawRoundRect(sideMargin, tickBottom - tickHeight, sideMargin + tickWidth, tickBottom, tickHeight, tickHeight, paint)
    }

    private fun drawTickLabel(canvas: Canvas, tickValue: Number, tickBottom: Float, paint: Paint) {
        // The baseline lies textOffset below the tick's top edge, so the label is centered on that
        // edge rather than on the tick's middle; the value is truncated to Int, so 500.0 prints as
        // 500.
        canvas.drawText(tickValue.toInt().toString(), sideMargin + wideTickWidth + labelSpacing, tickBottom + textOffset - tickHeight, paint)
    }

    private fun updateLayout() {
        val targetValue = currentState?.targetValue
        val standardTickCount = getStandardTicksCount()
        // The capacity layout needs a capacity and no target; every other case, including no
        // state, gets the target layout.
        if (targetValue == null && standardTickCount != null) {
            scaleTop = measuredHeight - sideMargin - textOffset + tickHeight * 0.5f
            // With n positions, n - 1 ticks and n - 1 gaps add up to exactly scaleTop, so the top
            // tick's top lands at sideMargin + textOffset - tickHeight/2 below the view's top,
            // which leaves room for its label.
            tickSpan = scaleTop - tickHeight * (standardTickCount - 1)
            tickGap = tickSpan / (standardTickCount - 1)
        } else {
            // The lower five sixths hold five ticks and gaps up to the target; height 600 gives
            // scaleTop 500 and puts the target tick's top at y = 100.
            scaleTop = measuredHeight - measuredHeight / 6f
            overloadHeight = measuredHeight - scaleTop + tickHeight
            tickGap = (scaleTop - 5 * tickHeight) / 5f
            // Three upper gaps plus three ticks add up to h/6, so the skipped position 8 would end
            // exactly at the view's top edge.
            upperTickGap = (overloadHeight - tickHeight - 3 * tickHeight) / 3f
        }
    }

    private fun setCurrentViewState(value: ScaleViewState) {
        // The layout is recomputed before invalidating, because the draw methods read scaleTop and
        // the gaps directly.
        currentState = value
        updateLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas ?: return
        // Filling bar
        drawOverflow(canvas)
        // The ticks are drawn after the fill so they stay on top of it.
        drawTicks(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // All layout values derive from measuredHeight, so a size change needs a fresh layout.
        updateLayout()
    }

    @MainThread
    fun setViewState(viewState: ScaleViewState) {
        // A missing previous state counts as level 0, so a first state with level 0 starts no
        // animation.
        val oldFillingLv = currentState?.fillingLevel ?: 0f
        val fillingLevel = viewState.fillingLevel

        // The state and layout are updated first, so the animation frames draw with the new
        // layout.
        setCurrentViewState(viewState)
        if (fillingLevel != oldFillingLv) {
            levelAnimator.pause()
            // The new animation starts from the current overflowLevel, so a change during a
            // running animation continues from the shown position instead of jumping.
            val animatedFillingLevel = PropertyValuesHolder.ofFloat("main_overflow_level", overflowLevel, fillingLevel)
            levelAnimator.setValues(animatedFillingLevel)
            levelAnimator.start()
        }
    }
}
