/*
 * Renders a text view's glyphs with a linear gradient shader built from the layout attributes or
 * from properties set in code. Construction reads the direction, colors, positions and tile mode
 * from the styled attributes into a GradientColorProperties. Every change to the properties, tile
 * mode, text or layout size calls updateGradient. updateGradient measures the box covered by the
 * drawn lines, passes it with the tile mode and properties to LinearGradientFactory, and installs
 * the result on the text paint. When no properties are set, the paint's shader is cleared and
 * plain text is drawn.
 */
package com.telvivel.welvirix.app.widgets.gradient

import android.content.Context
import android.content.res.TypedArray
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.extensions.toTypedValues
import gradient.LinearGradientData
import gradient.LinearGradientFactory
import app.logging2.loggerOf
import kotlin.math.abs

/**
 * A [TextView] extended class that supports linear gradient rendering.
 * The view can be instantiated either programmatically or via the layout inflater.
 *
 * When inflating, gradient rendering can be enabled by setting the following attributes to the view:
 * 1. direction
 * 2. colors (or start and end colors)
 * 3. position values (optional)
 *
 *
 * @see android.widget.TextView
 *
 * */
class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private val renderer = LinearGradientFactory()
    /**
     * Null until a direction plus colors are supplied; while null, createGradient yields no
     * shader.
     */
    private var colorProperties: GradientColorProperties? = null
    private var tileMode = Shader.TileMode.CLAMP
    private var gradient: LinearGradient? = null

    /**
     * Assigning rebuilds the shader at once, so the new colors appear without waiting for a layout
     * pass.
     */
    var gradientColorProperties: GradientColorProperties?
        get() = colorProperties
        set(value) {
            colorProperties = value
            updateGradient()
        }

    var gradientTileMode: Shader.TileMode
        get() = tileMode
        set(value) {
            tileMode = value
            updateGradient()
        }

    init {
        val background = context.obtainStyledAttributes(
            attrs,
            R.styleable.GradientTextView,
        )

        val direction = background.readDirection()
        val startColor = background.readStartColor()
        val endColor = background.readEndColor()
        val colors = background.readColors()
        val positions = background.readPositions()
        val mode = background.readTileMode()

        // Set before the color properties; at this point colorProperties is still null, so this
        // updateGradient call only clears the paint's shader.
        gradientTileMode = mode
        if (direction != null) {
            // gradientColors takes priority over the start/end pair. Positions are only used
            // together with gradientColors. Setting just one of start or end yields no gradient.
            gradientColorProperties = when {
                null != colors -> {
                    if (null != startColor && null != endColor) {
                        loggerOf(this).warn("The 'gradientStartColor' and 'gradientEndColor' attributes are overwritten by the 'gradientColors' attribute because all three of them are set")
                    }
                    // GradientColorProperties throws IllegalArgumentException if the positions
                    // count differs from the colors count.
                    if (null != positions) {
                        GradientColorProperties.create(direction, colors, positions)
                    } else {
                        GradientColorProperties.createWithoutPositions(direction, colors)
                    }
                }
                null != startColor && null != endColor -> {
                    GradientColorProperties.createWithoutPositions(direction, intArrayOf(startColor, endColor))
                }
                else -> null
            }
        }
        // Recycled only after all reads above, since every read helper pulls from this TypedArray.
        background.recycle()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The bounds come from the view's size, so the shader is rebuilt only when the size or
        // position actually changed.
        if (changed) {
            updateGradient()
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Line breaks and widths depend on the text, so the bounds and the shader must follow
        // every edit.
        updateGradient()
    }

    private fun updateGradient() {
        val shader = createGradient()
        paint.shader = shader
        gradient = shader
        // Requests a redraw so the new shader is used.
        invalidate()
    }

    private fun getTextBounds(): Rect {
        // Left starts at the full width and right at zero, so the loop's min/max narrows them to
        // the widest line. With no lines the rect stays (width, 0, 0, height).
        var left = width
        var top = 0
        var right = 0
        var bottom = height
        // maxLines is -1 when no line limit is set
        val lineCount = if (-1 != maxLines && this.lineCount > maxLines) {
            maxLines
        } else {
            this.lineCount
        }
        // Example: maxLines 2 with 5 laid-out lines measures only the first 2, which are the ones
        // shown.
        for (i in 0 until lineCount) {
            val lineLeft = layout.getLineLeft(i).toInt() + totalPaddingLeft
            val lineTop = layout.getLineTop(i) + totalPaddingTop
            val lineRight = layout.getLineRight(i).toInt() + totalPaddingLeft
            val lineBottom = layout.getLineBottom(i) + totalPaddingTop

            if (lineLeft < left) left = lineLeft
            // Moves the top down by the gap between the font's top and ascent. With top -30 and
            // ascent -25, the gradient starts 5 px below the line top.
            if (i == 0) paint.fontMetricsInt.let { top = lineTop + abs(it.top - it.ascent) }
            if (lineRight > right) right = lineRight
            // Likewise raises the bottom by the gap between the font's bottom and descent on the
            // last counted line.
            if (lineCount - 1 == i) paint.fontMetricsInt.let { bottom = lineBottom - abs(it.bottom - it.descent) }
        }
        return Rect(left, top, right, bottom)
    }

    /**
     * Returns null when no color properties are set, which clears paint.shader in updateGradient.
     */
    private fun createGradient(): LinearGradient? = colorProperties?.let { properties ->
        renderer.create(LinearGradientData(getTextBounds(), tileMode, properties))
    }

    private fun TypedArray.readColors() = getResourceId(
        R.styleable.GradientTextView_colors,
        UNSET,
    ).let { resId ->
        if (UNSET == resId) return@let null
        this@GradientTextView.resources?.obtainTypedArray(resId)?.let { typedArray ->
            ArrayList<Int>().apply {
                // Entries that are neither inline colors nor references are skipped, so the array
                // can end up shorter than the resource and fail the size check against positions.
                typedArray.toTypedValues().forEach { typedValue ->
                    val color = when (typedValue.type) {
                        TypedValue.TYPE_INT_COLOR_ARGB8, TypedValue.TYPE_INT_COLOR_ARGB4, TypedValue.TYPE_INT_COLOR_RGB8, TypedValue.TYPE_INT_COLOR_RGB4 -> typedValue.data
                        TypedValue.TYPE_REFERENCE -> {
                            // A referenced color resource is resolved through the context.
                            context.getColor(typedValue.resourceId)
                        }
                        else -> null
                    }
                    if (null != color) add(color)
                }
            }.toIntArray().also { typedArray.recycle() }
        }
    }

    private fun TypedArray.readPositions() = getResourceId(
        R.styleable.GradientTextView_positions,
        UNSET,
    ).let { resId ->
        if (UNSET == resId) return@let null
        this@GradientTextView.resources?.obtainTypedArray(resId)?.let { typedArray ->
            ArrayList<Float>().apply {
                typedArray.toTypedValues().forEach { typedValue ->
                    val position = when (typedValue.type) {
                        // Only float or referenced-float entries count; other entry types are
                        // dropped.
                        TypedValue.TYPE_FLOAT -> typedValue.float
                        TypedValue.TYPE_REFERENCE -> {
                            ResourcesCompat.getFloat(this@GradientTextView.resources, typedValue.resourceId)
                        }
                        else -> null
                    }
                    if (null != position) add(position)
                }
            }.toFloatArray().also { typedArray.recycle() }
        }
    }

    private fun TypedArray.readDirection() = getInt(
        R.styleable.GradientTextView_direction,
        UNSET,
    ).let { directionId ->
        if (UNSET == directionId) {
            return@let null
        }

        // An ID outside 0–7 makes fromId throw, failing the inflation.
        GradientDirection.fromId(directionId)
    }

    /**
     * UNSET doubles as the "not given" marker, so an unset attribute reads as null.
     */
    private fun TypedArray.readStartColor() = getColor(
        R.styleable.GradientTextView_startColor,
        UNSET,
    ).let { startColor ->
        if (UNSET == startColor) {
            return@let null
        }
        startColor
    }

    private fun TypedArray.readEndColor() = getColor(
        R.styleable.GradientTextView_endColor,
        UNSET,
    ).let { endColor ->
        if (UNSET == endColor) {
            return@let null
        }
        endColor
    }

    /**
     * The attribute value is used as the ordinal into Shader.TileMode, so the default 0 gives
     * CLAMP.
     */
    private fun TypedArray.readTileMode() = getInt(
        R.styleable.GradientTextView_tileMode,
        DEFAULT,
    ).let { resolvedTileModeId ->
        Shader.TileMode.values()[resolvedTileModeId]
    }
}

/** Used when we want to check if a value is indeed set in the XML  */
private const val UNSET = Int.MAX_VALUE
private const val DEFAULT = 0
