/*
 * Draws a thin horizontal bar filled with a color gradient and a round thumb that marks a value.
 * The position, minimum, maximum and stepSize properties all feed updateThumbPosition. It clamps
 * the value, maps it onto the bar width in pixels and requests a redraw. onMeasure and
 * onSizeChanged set the bar width and track rectangle and rebuild the gradient, while
 * setColorAppearance swaps the gradient colors. Because updateThumbPosition reads barWidth, a
 * position set before layout is mapped again when the size changes.
 */
package com.telvivel.welvirix.app.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.logging2.TaggedLogger
import app.logging2.loggerForClass
import app.properties.AccessorProperty
import app.properties.BaseProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.utils.FloatUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import rx.functions.Action1
import rx.functions.Func0
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

open class RainbowProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val resourceHelper: ResourceHelper = AppBootstrapper.getInstance().resourceHelper
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var barWidth: Int = 0

    private var barHeight: Int = 0
    private var preferredWidth: Int = 0

    private var gradientShader: Shader? = null
    private var cornerRadius: Int = 0

    /**
     * Setting this only replaces the stored shader. trackPaint changes only when applyGradient
     * runs, and that also overwrites the stored value.
     */
    protected var shader: Shader?
        get() = gradientShader
        set(value) {
            gradientShader = value
        }

    /**
     * Horizontal pixel center of the thumb, left padding included; zero until measured or
     * positioned.
     */
    private var thumbX: Int = 0
    private val trackRect = RectF()
    private val borderRect = RectF()

    private var gradientColors = IntArray(0)
    private var gradientPositions: FloatArray? = FloatArray(0)

    /**
     * Writes go through setIfChanged, so a value equal to the current one under
     * FloatUtils.equalFloats skips the setter, along with the recompute and redraw.
     */
    private class DistinctFloatState(getter: Func0<Float>, setter: Action1<Float>) : AccessorProperty<Float>(getter, setter) {
        fun setIfChanged(value: Float) {
            if (!FloatUtils.equalFloats(value, get())) {
                super.set(value)
            }
        }

        override fun set(value: Float) {
            setIfChanged(value)
        }
    }

    /**
     * Defaults to 1.0, equal to the default maximum, so the thumb starts at the right end of the
     * bar.
     */
    private var positionValue = 1.0f
    private val positionState: AccessorProperty<Float> = DistinctFloatState(getter = Func0 { positionValue }, setter = Action1 { setInternalPosition(it) })
    val position: BaseProperty<Float> = positionState

    private class MinimumState(getter: Func0<Float>, setter: Action1<Float>) : AccessorProperty<Float>(getter, setter)
    private var minimumValue = 0.0f
    /**
     * This value optionally marks the lowest value.
     * When [position] moves below the [minimum], the progress bar will reflect the [position] together with [minimum].
     * It defaults to 0f and is expected to be below [maximum]
     */
    val minimum: BaseProperty<Float> = MinimumState(getter = Func0 { minimumValue }, setter = Action1 {
        minimumValue = it
        updateThumbPosition()
    })

    private class MaximumState(getter: Func0<Float>, setter: Action1<Float>) : AccessorProperty<Float>(getter, setter)
    private var maximumValue = 1.0f
    /**
     * This value marks the highest possible value.
     * The [position] is limited to stay below or on this value.
     * It should be greater 0.0f.
     */
    val maximum: BaseProperty<Float> = MaximumState(getter = Func0 { maximumValue }, setter = Action1 {
        maximumValue = it
        updateThumbPosition()
    })

    private var stepSizeValue = 0.0001f
    val stepSize: BaseProperty<Float> = AccessorProperty<Float>(Func0 { stepSizeValue }, Action1 { value ->
        if (value > 0f) {
            stepSizeValue = value
        } else {
            LOGGER.info("Tried to set a stepsize which was smaller or equal to 0. Ignored value change.")
        }
        updateThumbPosition()
    })

    init {
        initPaints()
    }

    private fun initPaints() {
        barHeight = resourceHelper.toPixels(BAR_HEIGHT_DP)
        // No gradient exists yet, so the track has no shader until applyGradient runs on the first
        // size change.
        trackPaint.shader = gradientShader

        borderPaint.apply {
            style = Paint.Style.STROKE
            color = resourceHelper.getColor(R.color.rainbow_progress_bar_thumb_border)
            strokeWidth = resourceHelper.toPixels(STROKE_WIDTH_DP).toFloat()
        }

        thumbPaint.color = resourceHelper.getThemeColor(R.attr.onImageColor)
        cornerRadius = resourceHelper.toPixels(CORNER_RADIUS_DP)
    }

    private fun updateThumbPosition() {
        val start = paddingLeft
        // normalize the position to stay between [minimum, maximum]
        val limitedPosition = min(max(positionValue, minimumValue), maximumValue)

        // every bar position on the screen is a fraction  of ((value - minimum)/(maximum - minimum)*barWidth)
        val inputFraction = (limitedPosition - minimumValue) / (maximumValue - minimumValue)
        // maximum must differ from minimum, because equal values make the fraction NaN and
        // roundToInt throws on NaN. Example: minimum 0, maximum 1, position 0.5 and barWidth 200
        // give 100 pixels; a position of 2 is clamped to 1 and gives 200.
        val positionInBar = inputFraction * barWidth

        // we need to snap every position to our step sizes
        val roundedPositionInBar = (positionInBar / stepSizeValue).roundToInt() * stepSizeValue

        // The step snaps the pixel offset, not the value: with the default step 0.0001 an offset
        // of 100 stays 100, and paddingLeft 10 gives thumbX 110. toInt then drops any fraction of
        // a pixel.
        thumbX = (start + roundedPositionInBar).toInt()

        invalidate()
    }

    private fun setInternalPosition(value: Float) {
        positionValue = value
        updateThumbPosition()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(borderRect, cornerRadius.toFloat(), cornerRadius.toFloat(), borderPaint)
        canvas.drawRoundRect(trackRect, cornerRadius.toFloat(), cornerRadius.toFloat(), trackPaint)

        // When the thumb sits exactly at the bar's right end, it is shifted left by the active
        // thumb radius, pulling the circle back from the right edge.
        val xOffset = if (thumbX == paddingLeft + barWidth) resourceHelper.toPixels(THUMB_RADIUS_ACTIVE_DP) else 0

        val cx = thumbX - xOffset
        // Integer division centers the thumb on the bar, rounding down for odd heights.
        val cy = paddingTop + barHeight / 2

        // The thumb is painted twice at the same spot: filled with the thumb color, then outlined
        // by the border stroke.
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), resourceHelper.toPixels(THUMB_RADIUS_DP).toFloat(), thumbPaint)
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), resourceHelper.toPixels(THUMB_RADIUS_DP).toFloat(), borderPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val paddingX = paddingLeft + paddingRight
        val paddingY = paddingTop + paddingBottom

        // preferredWidth holds the last measured bar width, zero on the first pass. AT_MOST takes
        // the smaller of that width plus padding and the limit, and UNSPECIFIED keeps that width
        // as is.
        var width = preferredWidth + paddingX

        when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST -> {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec))
            }
            MeasureSpec.EXACTLY -> {
                width = MeasureSpec.getSize(widthMeasureSpec)
            }
            MeasureSpec.UNSPECIFIED -> {
                // just accept what was asked
            }
            else -> {
                // ignore
            }
        }

        barWidth = width - paddingX
        preferredWidth = barWidth

        // Until a position is applied, the thumb is placed at the right end, matching the default
        // position 1.0.
        if (thumbX == 0) {
            thumbX = barWidth + paddingLeft
        }

        // Height is always the bar height plus vertical padding, whatever the height spec asks.
        setMeasuredDimension(width, barHeight + paddingY)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        val paddingX = paddingLeft + paddingRight

        // This reads barWidth as set in onMeasure, before the reassignment below.
        val xStart: Int = paddingLeft + barWidth
        barWidth = width - paddingX

        val x = paddingLeft
        val y = paddingTop
        // The track spans the new bar width from the left padding and is barHeight tall.
        trackRect.set(x.toFloat(), y.toFloat(), (x + barWidth).toFloat(), (y + barHeight).toFloat())

        applyGradient(xStart)

        // Maps the current position onto the new bar width.
        updateThumbPosition()
    }

    fun setColorAppearance(colors: List<ColorAppValue>, colorPositions: FloatArray?) {
        // Colors that extract to null become 0, which is fully transparent.
        gradientColors = colors.map { color -> color.extract(context) ?: 0 }.toIntArray()
        gradientPositions = colorPositions
        // Before layout, width is 0, so onSizeChanged builds the gradient later from the stored
        // colors.
        if (width > 0) {
            applyGradient(paddingLeft + barWidth)
        }
        invalidate()
    }

    private fun applyGradient(xEnd: Int) {
        // Colors and positions are read here, on a size change and, once laid out, in
        // setColorAppearance. LinearGradient needs at least two colors, and non-null
        // positions must match the color count.
        gradientShader = LinearGradient(paddingLeft.toFloat(),
                0f,
                xEnd.toFloat(),
                (paddingTop + barHeight).toFloat(),
                gradientColors,
                gradientPositions,
                Shader.TileMode.CLAMP)
        // The gradient runs from the left padding at the top to xEnd at the bar's bottom, and
        // CLAMP repeats the edge colors beyond that range.
        trackPaint.shader = gradientShader
    }

    fun setThumbColor(color: ColorAppValue) {
        // A color that extracts to null becomes 0, which makes the thumb fill transparent.
        thumbPaint.color = color.extract(context) ?: 0
        invalidate()
    }

    companion object {
        private const val BAR_HEIGHT_DP = 4
        private const val STROKE_WIDTH_DP = 2
        private const val THUMB_RADIUS_DP = 5
        /**
         * Both radii are in dp and converted to pixels on each draw; the active radius is the left
         * shift applied at the right end.
         */
        private const val THUMB_RADIUS_ACTIVE_DP = 5
        private const val CORNER_RADIUS_DP = 2
        private val LOGGER: TaggedLogger = loggerForClass(RainbowProgressBar::class.java)
    }
}
