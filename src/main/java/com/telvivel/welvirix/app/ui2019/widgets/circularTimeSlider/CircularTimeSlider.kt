/*
 * Draws a circular 24-hour range picker and turns drags on it into start and end minutes.
 * Measurement and onSizeChanged fix the size and center. onDraw layers the background discs, the
 * range arc, the dial from DialRenderer and a knob at the arc's midpoint, all read from the shared
 * TimeSliderController. Touch events drive that controller through startTouch, moveTouch,
 * snapAngles and endTouch, and the listener receives the angles converted to minutes both during
 * the drag and after release. Setters convert minutes to angles before storing them in the
 * controller.
 */
package com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.utils.Angle
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.properties.ValueProperty
import kotlin.math.max
import kotlin.math.min

class CircularTimeSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Sizes are converted from dp once, at construction, through the app-wide resource helper, so
     * that singleton must be ready before this view is created.
     */
    private val outerBackgroundRadius = dpToPx(OUTER_BACKGROUND_RADIUS_DP)
    private val innerBackgroundRadius = dpToPx(INNER_BACKGROUND_RADIUS_DP)
    private val knobRadius = dpToPx(KNOB_RADIUS_DP)
    private val handleRadius = dpToPx(HANDLE_RADIUS_DP)
    private val knobTrackRadius = dpToPx(KNOB_TRACK_RADIUS_DP)
    private val arcRadius = dpToPx(ARC_RADIUS_DP)
    private var defaultSize = dpToPx(DEFAULT_SIZE_DP)

    private val outerBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val center = PointF(0f, 0f)

    private var circularSliderListener: CircularSliderListener? = null

    /**
     * Fields initialize in declaration order; initPaints touches only the two background paints
     * and knobPaint, which already exist above this block.
     */
    init {
        initPaints()
    }

    private val sliderEnabled = ValueProperty.create(true)
    /**
     * Declared after handleRadius and arcRadius, so the controller receives their pixel values
     * rather than unset zeros.
     */
    private val sliderState = TimeSliderController(
        handleRadius,
        arcRadius
    )
    private val sliderRenderer = DialRenderer()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = measureDimension(widthMeasureSpec, suggestedMinimumWidth)
        val desiredHeight = measureDimension(heightMeasureSpec, suggestedMinimumHeight)
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    /**
     * Unspecified mode takes the default size; otherwise the spec size, raised to at least the
     * suggested minimum, is capped at the default. With the 291dp default at 582px, an exact 400px
     * gives 400 and an at-most 800px gives 582.
     */
    private fun measureDimension(measureSpec: Int, minimum: Int): Int {
        return when (MeasureSpec.getMode(measureSpec)) {
            MeasureSpec.UNSPECIFIED -> {
                defaultSize.toInt()
            }
            else -> {
                val specSize = minimum.coerceAtLeast(MeasureSpec.getSize(measureSpec))
                defaultSize.toInt().coerceAtMost(specSize)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Update the center coordinates
        center.x = (w / 2).toFloat()
        center.y = (h / 2).toFloat()
    }

    /**
     * Drawing order sets the stacking: background first, then the arc and the dial, with the knob
     * painted last, on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawArc(canvas)
        sliderRenderer.draw(canvas, center, sliderEnabled.get())
        drawKnob(canvas)
    }

    private fun drawBackground(canvas: Canvas) {
        // Draw the background of the slider
        canvas.drawCircle(center.x, center.y, outerBackgroundRadius, outerBackgroundPaint)
        canvas.drawCircle(center.x, center.y, innerBackgroundRadius, innerBackgroundPaint)
    }

    private fun drawKnob(canvas: Canvas) {
        // Calculate the position of the knob, which is the middle of the arc
        val knobAngle = sliderState.startAngle + sliderState.getSweepAngle() / 2
        // The knob rides on the 92dp track, inside the 105dp inner disc, not on the arc band
        // itself.
        val knob = pointOnArc(center, knobAngle, knobTrackRadius)

        // Draw the knob of the slider
        val path = Path()
        path.addCircle(knob.x, knob.y, knobRadius, Path.Direction.CW)
        canvas.drawPath(path, knobPaint)
    }

    private fun drawArc(canvas: Canvas) {
        val arcRect = arcRect()
        // Draw the arc of the slider
        val path = Path()
        // Angles follow the Canvas convention of degrees clockwise from the 3 o'clock direction,
        // so 270 is the top of the dial.
        path.addArc(
            arcRect,
            sliderState.startAngle.toFloat(),
            sliderState.getSweepAngle()
        )
        canvas.drawPath(path, arcStrokePaint)
    }

    /**
     * Because strokeWidth is twice handleRadius, the handle and half-stroke terms cancel, leaving
     * a square of half-side arcRadius; the 30dp stroke is centered on the 131dp radius and covers
     * 116dp to 146dp.
     */
    private fun arcRect(): RectF {
        val arcRect = RectF()
        arcRect.set(
            center.x - arcRadius + handleRadius - arcStrokePaint.strokeWidth / 2,
            center.y - arcRadius + handleRadius - arcStrokePaint.strokeWidth / 2,
            center.x + arcRadius - handleRadius + arcStrokePaint.strokeWidth / 2,
            center.y + arcRadius - handleRadius + arcStrokePaint.strokeWidth / 2
        )
        return arcRect
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchPoint = PointF(event.x, event.y)
        // While disabled, events are still consumed so nothing reaches views beneath, but the
        // controller is left untouched.
        if (!sliderEnabled.get()) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                sliderState.startTouch(touchPoint, center)
                // Keeps scrolling parents from taking over the gesture once a drag starts on the
                // dial.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                sliderState.moveTouch(touchPoint, center)
                invalidate()
                // Reports unsnapped values on every move; the listener's Boolean result is not
                // used.
                circularSliderListener?.onSliderChanging(
                    this,
                    sliderState.startAngle.degreesToMinutes(),
                    sliderState.endAngle.degreesToMinutes()
                )
            }
            MotionEvent.ACTION_UP -> {
                // Snapping happens before the redraw and the release callback, so both see the
                // stepped angles.
                sliderState.snapAngles()
                invalidate()

                sliderState.endTouch()
                circularSliderListener?.onSliderReleased(
                    this,
                    sliderState.startAngle.degreesToMinutes(),
                    sliderState.endAngle.degreesToMinutes()
                )
                // Hands touch interception back to the parent once the gesture ends.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    /**
     * Forwards the flag unchanged to the controller's locked property.
     */
    fun setAllowFlexibleSliderLength(allowed: Boolean) {
        sliderState.locked = allowed
    }

    override fun setEnabled(enabled: Boolean) {
        // Only recolors the paints and toggles sliderEnabled, which gates touch handling and is
        // passed to the dial renderer.
        if (enabled) applyEnabledColors() else applyDisabledColors()
    }

    fun setMaximumTimeRange(minutes: Int) {
        // Spans convert at 4 minutes per degree without rounding, so 480 minutes becomes 120
        // degrees.
        sliderState.maxSpan = minutes.minutesToDegrees()
    }

    fun setMinimumTimeRange(minutes: Int) {
        sliderState.minAngle = minutes.minutesToDegrees()
    }

    fun setOnCircularSliderListener(onCircularTimeSliderListener: CircularSliderListener) {
        this.circularSliderListener = onCircularTimeSliderListener
    }

    fun setStartPoint(minutes: Int) {
        // The minute is stored as an angle with minute 0 at the top; nothing is invalidated here,
        // so the new position appears on the next draw.
        sliderState.startAngle = minutes.minutesToAngle()
    }

    fun setEndPoint(minutes: Int) {
        sliderState.endAngle = minutes.minutesToAngle()
    }

    fun setStepSize(stepSize: Int) {
        // The step is clamped to 1..360 minutes and stored in degrees: 5 becomes 1.25, and 0 is
        // raised to 1 minute, or 0.25 degrees.
        val cStepSize = min(max(stepSize, 1), 360)
        sliderState.stepAngle = Angle(cStepSize / 4.0)
    }

    private fun applyEnabledColors() {
        val colors = colors
        sliderEnabled.set(true)
        arcStrokePaint.color = colors.highlightColor
        // Alpha must be set after the color, because assigning a color also replaces the paint's
        // alpha; 33 of 255 leaves the arc faint while the knob stays opaque.
        arcStrokePaint.alpha = 33
        knobPaint.color = colors.highlightColor
    }

    /**
     * The stroke is a full handle diameter wide, and its round caps make each end of the arc look
     * like a circular handle.
     */
    private val arcStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = handleRadius * 2
        strokeCap = Paint.Cap.ROUND
    }

    private fun applyDisabledColors() {
        val colors = colors
        sliderEnabled.set(false)
        arcStrokePaint.color = colors.lightGrayColor
        // The disabled arc keeps the light gray's own alpha instead of the faint 33 used when
        // enabled.
        knobPaint.color = colors.darkGrayColor
    }

    private fun initPaints() {
        val colors = colors
        outerBackgroundPaint.color = colors.mediumGrayColor
        outerBackgroundPaint.style = Paint.Style.FILL

        innerBackgroundPaint.color = colors.whiteColor
        innerBackgroundPaint.style = Paint.Style.FILL

        knobPaint.style = Paint.Style.FILL
    }

    /**
     * Each read builds a fresh set from the current theme attributes, which is why callers copy it
     * into a local once.
     */
    private val colors: SliderColors
        get() {
            val resourceHelper = resourceHelper
            return SliderColors(
                brightBlue = resourceHelper.getThemeColor(R.attr.primaryColor),
                white = resourceHelper.getThemeColor(R.attr.surfaceTileColor),
                mediumGray = resourceHelper.getThemeColor(R.attr.onBackgroundColor3),
                lightGray = resourceHelper.getThemeColor(R.attr.primaryColorDisabled),
                darkGray = resourceHelper.getThemeColor(R.attr.onPrimaryColorDisabled)
            )
        }

    /**
     * Fetched from the bootstrapper singleton on every access rather than cached.
     */
    private val resourceHelper: ResourceHelper
        get() = AppBootstrapper.getInstance().resourceHelper

    private fun dpToPx(dp: Int) = resourceHelper.toPixels(dp).toFloat()

    companion object {
        private const val OUTER_BACKGROUND_RADIUS_DP = 110
        private const val INNER_BACKGROUND_RADIUS_DP = 105
        private const val KNOB_RADIUS_DP = 4
        private const val HANDLE_RADIUS_DP = 15
        private const val KNOB_TRACK_RADIUS_DP = 92
        private const val ARC_RADIUS_DP = 131
        private const val DEFAULT_SIZE_DP = 291
    }
}
