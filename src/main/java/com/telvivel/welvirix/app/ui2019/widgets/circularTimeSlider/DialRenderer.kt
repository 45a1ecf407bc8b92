/*
 * Draws a 24-hour dial face onto a Canvas around a center point supplied by the caller. Eight hour
 * labels sit 45 degrees (three hours) apart, and a grey dot marks each remaining 15-degree hour.
 * Label text, sizes and paints are fixed when the renderer is built. Each draw recomputes
 * positions, then paints even and odd labels with different paints, then the dots.
 */
package com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Typeface
import android.text.TextPaint
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.utils.Angle
import com.telvivel.welvirix.app.utils.ResourceHelper
import java.text.SimpleDateFormat
import java.util.Calendar

class DialRenderer {
    /**
     * 130.5 dp truncates to 130 dp before scaling, and labels and dots share this radius.
     */
    val radius: Int = toPx(130.5)
    val dotRadius: Int = toPx(2.0)
    /**
     * Holds eight strings, one per label slot, in the same order as labelPositions. In 12-hour
     * mode only the noon and midnight slots get locale-formatted text.
     */
    val labels: Array<String> = buildLabels()
    val secondaryPaint: TextPaint = createSecondaryPaint()
    /**
     * No color is set here; drawPrimaryLabels assigns it on every draw from the enabled flag.
     */
    val primaryPaint: TextPaint = createPrimaryPaint()

    private fun labelPositions(center: PointF): List<PointF> {
        val angleList = arrayListOf<Angle>()
        // The steps 0, 45, ..., 315 give exactly eight angles, matching the eight entries
        // createLabels reads.
        for (i in 0..315 step 45) {
            angleList.add(Angle(i.toDouble()))
        }
        return angleList.map { pointOnArc(center, it, radius.toFloat()) }
    }

    /**
     * Covers every 15-degree step except the multiples of 45 that labels use, giving sixteen dots.
     */
    private fun dotPositions(center: PointF): List<PointF> = listOf(
            Angle(15.0), Angle(30.0), Angle(60.0), Angle(75.0),
            Angle(105.0), Angle(120.0), Angle(150.0), Angle(165.0),
            Angle(195.0), Angle(210.0), Angle(240.0), Angle(255.0),
            Angle(285.0), Angle(300.0), Angle(330.0), Angle(345.0)).map { pointOnArc(center, it, radius.toFloat()) }

    /**
     * Pairs label i with position i, so both inputs need at least eight entries or indexing
     * throws.
     */
    private fun createLabels(positions: List<PointF>): Array<TimeLabel> {
        return arrayOf(
                TimeLabel(labels[0], positions[0]),
                TimeLabel(labels[1], positions[1]),
                TimeLabel(labels[2], positions[2]),
                TimeLabel(labels[3], positions[3]),
                TimeLabel(labels[4], positions[4]),
                TimeLabel(labels[5], positions[5]),
                TimeLabel(labels[6], positions[6]),
                TimeLabel(labels[7], positions[7])
        )
    }

    private fun formatHour(number: Int): String {
        val locale = this.resourceHelper.currentLocale
        // Goes through a Calendar so SimpleDateFormat can add the locale's AM/PM marker. In an
        // English locale 12 becomes "12pm" and 0 becomes "12am".
        val calendar = parseHour(number.toString())
        val formatter = SimpleDateFormat("ha", locale)
        return formatter.format(calendar.time).lowercase(locale)
    }

    private fun buildLabels(): Array<String> {
        return if (resourceHelper.is24HourFormat) {
            arrayOf("6", "9", "12", "15", "18", "21", "0", "3")
        } else {
            arrayOf("6", "9", formatHour(12), "3", "6", "9", formatHour(0), "3")
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun parseHour(time: String): Calendar {
        val calendar = Calendar.getInstance()
        val formatter = SimpleDateFormat("H")
        // parse throws ParseException for text that is not an hour; the only callers pass 0 and
        // 12.
        calendar.time = formatter.parse(time)
        return calendar
    }

    private fun createPrimaryPaint(): TextPaint {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.typeface = Typeface.SANS_SERIF
        textPaint.isFakeBoldText = true
        textPaint.textSize = toPx(16.0).toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        return textPaint
    }

    private fun createSecondaryPaint(): TextPaint {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = style.darkGreyColor
        textPaint.typeface = Typeface.SANS_SERIF
        textPaint.textSize = toPx(16.0).toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        return textPaint
    }

    /**
     * Builds a new LabelStyles on every call, so each access to style reads the theme colors
     * again.
     */
    private fun resolveStyle(): LabelStyles {
        return LabelStyles(
                resourceHelper.getThemeColor(R.attr.onBackgroundColor1),
                resourceHelper.getThemeColor(R.attr.onBackgroundColor2),
                R.style.font_title3,
                R.style.font_body)
    }

    private val resourceHelper: ResourceHelper
        get() = AppBootstrapper.getInstance().resourceHelper

    // Converts a dp value (truncated to whole dp) to pixels.
    private fun toPx(value: Double): Int = resourceHelper.toPixels(value.toInt())

    private val style get() = resolveStyle()
    private fun pickColor(enabled: Boolean): Int =
            if (enabled) style.brightBlueColor else style.darkGreyColor

    private fun drawSecondaryLabels(numbers: Array<TimeLabel>, canvas: Canvas) {
        numbers.forEachIndexed { index, label ->
            if (index % 2 == 1) {
                val x = label.position.x
                // ascent is negative, so subtracting half of descent+ascent moves the baseline
                // down to center the text on the point. For example, ascent -15 and descent 4
                // shift y down by 5.5.
                val y = label.position.y - (secondaryPaint.descent() + secondaryPaint.ascent()) / 2
                canvas.drawText(label.text, x, y, secondaryPaint)
            }
        }
    }

    private fun drawPrimaryLabels(numbers: Array<TimeLabel>, canvas: Canvas, enabled: Boolean) {
        numbers.forEachIndexed { index, label ->
            if (index % 2 == 0) {
                primaryPaint.color = pickColor(enabled)
                val x = label.position.x
                val y = label.position.y - (primaryPaint.descent() + primaryPaint.ascent()) / 2
                canvas.drawText(label.text, x, y, primaryPaint)
            }
        }
    }

    private fun drawDots(canvas: Canvas, center: PointF) {
        dotPositions(center).forEach { point ->
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = style.darkGreyColor
            canvas.drawCircle(point.x, point.y, dotRadius.toFloat(), paint)
        }
    }

    fun draw(canvas: Canvas, center: PointF, enabled: Boolean) {
        val labelPositions = labelPositions(center)
        val timeLabels = createLabels(labelPositions)

        drawPrimaryLabels(timeLabels, canvas, enabled)

        drawSecondaryLabels(timeLabels, canvas)

        drawDots(canvas, center)
    }
}
