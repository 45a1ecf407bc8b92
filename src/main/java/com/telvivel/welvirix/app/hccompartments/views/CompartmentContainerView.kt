/*
 * Lays out compartment views inside a rounded card by scaling each compartment's model size and
 * centre point into pixels. setCompartmentContainer stores the container model whose width and
 * height set the scale. onMeasure recomputes that scale from the offered size and sizes the
 * children, and onLayout places them; both find each view's model by compartment id.
 * setCompartments replaces every child after index 0 with placeholder CompartmentView1 views, and
 * the gradient view added in init stays behind them at index 0. setCompartmentInfo later swaps a
 * placeholder for a factory-built view at the same child index.
 */
package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.view.children
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.hccompartments.model.Compartment
import com.telvivel.welvirix.app.hccompartments.model.CompartmentContainer
import com.telvivel.welvirix.app.hccompartments.data.CompartmentInfo
import kotlin.math.max
import kotlin.math.min

/**
 * View containing multiple compartments scaled and arranged according to position information within
 * the compartment container.
 */
class CompartmentContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val resourceHelper: ResourceHelper = AppBootstrapper.getInstance().resourceHelper
    private val compartmentViewFactory = CompartmentViewFactory(context)
    /**
     * Models last applied by setCompartments, which measure, layout and setCompartmentInfo search
     * by id.
     */
    private var compartments: List<Compartment> = emptyList()

    private var compartmentContainer: CompartmentContainer? = null
    /**
     * Multiplier from container model units to pixels; it stays 0 until a container is set.
     */
    private var scale: Float = 0f

    private var containerHeight: Int = 0
    private var containerWidth: Int = 0

    init {
        // measuredHeight and measuredWidth are still 0 here, so both start at 0 until onMeasure
        // runs.
        containerHeight = measuredHeight
        containerWidth = measuredWidth
        setCardBackgroundColor(resourceHelper.getThemeColor(R.attr.surfaceTileDarkColor1))
        radius = resourceHelper.toPixels(CORNER_RADIUS).toFloat()
        // Added first so it sits at child index 0, which setCompartments skips when clearing.
        addGradientBackground()
    }


    fun setCompartmentContainer(container: CompartmentContainer) {
        if (isContainerChanged(container)) {
            this.compartmentContainer = container
            this.scale = computeScale(container.width, container.height)
            // onMeasure computes the scale again from the current size, so this value holds only
            // until the next measure pass.
            requestLayout()
        }
    }

    fun setCompartmentInfo(information: CompartmentInfo?) {
        if (information != null) {
            // Skips when no view has this compartmentId or that view is already bound to equal
            // info.
            findCompartmentView(information.compartmentId)
                .takeIf { it != null && it.compartmentInfo != information }
                ?.run {
                    // Inside run, compartmentId, isOverlapping() and onCompartmentClickListener
                    // come from the old view, so the new view keeps its overlap and click
                    // handling; if the factory returns null, the old view stays.
                    compartments.firstOrNull { it.id == compartmentId }
                        ?.let { c ->
                            compartmentViewFactory.findCompartmentView(
                                compartmentId, isOverlapping(), information,
                                onCompartmentClickListener,
                                scaleLength(c.width), scaleLength(c.height)
                            )
                                ?.let { newView ->
                                    this@CompartmentContainerView.addView(newView, this@CompartmentContainerView.indexOfChild(this))
                                    // Adding at the old index before removing keeps the drawing
                                    // order unchanged.
                                    this@CompartmentContainerView.removeView(this)
                                }
                        }
                }
        }
    }

    fun setCompartments(compartments: List<Compartment>, onCompartmentClickListener: CompartmentView.OnCompartmentClickListener) {
        if (hasCompartmentsChanged(compartments)) {
            // Keeps the gradient view at index 0; with only that child, this removes nothing.
            removeViews(1, childCount - 1)
            addCompartmentViews(compartments, onCompartmentClickListener)
            this.compartments = compartments
        }
    }

    private fun addCompartmentViews(compartments: List<Compartment>, onCompartmentClickListener: CompartmentView.OnCompartmentClickListener) {
        compartments.forEach { compartment ->
            CompartmentView1(context).apply {
                // Every placeholder gets the same view id; views are added in list order, so later
                // compartments draw over earlier ones.
                id = R.id.compartmentView1
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title1
                hideModePresetLabels = false
                this@apply.compartmentId = compartment.id
                setOverlapping(compartment.overlapsCompartmentAbove)
                this@apply.onCompartmentClickListener = onCompartmentClickListener
                this@CompartmentContainerView.addView(this)
            }
        }
    }

    private fun addGradientBackground() {
        View(context).apply {
            background = resourceHelper.getDrawableById(R.drawable.circular_gradient_background)
            addView(this)
        }

    }

    private fun scaleLength(length: Float): Int {
        // Truncates toward zero: 120 units at scale 1.5 give 180 pixels.
        return (length * scale).toInt()
    }

    /**
     * Turns a centre coordinate into a leading edge: centre 100, length 60 and scale 2 give (100 -
     * 30) * 2 = 140.
     */
    private fun scaledOffset(centerCoordinate: Float, length: Float): Int {
        return ((centerCoordinate - (length / 2)) * scale).toInt()
    }

    private fun horizontalOffset(scaledWidth: Int): Int {
        // Centres the view over the container, then shifts it left by the margin: width 600 in a
        // 500-pixel container gives -50 minus the margin.
        return -((scaledWidth - containerWidth) / 2) - resourceHelper.toPixels(HORIZONTAL_MARGIN)
    }

    private fun verticalOffset(): Int {
        return -resourceHelper.toPixels(VERTICAL_MARGIN)
    }

    private fun computeMinWidth(widthMeasureSpec: Int): Int {
        // The caller passes a size, not a packed spec: 500 becomes 600 unless the MIN_WIDTH pixel
        // size is larger.
        val minWidth = resourceHelper.toPixels(MIN_WIDTH)
        val width = (OVERSIZE_FACTOR * widthMeasureSpec).toInt()
        return width.takeIf { it >= minWidth } ?: minWidth
    }

    private fun computeScale(compartmentWidth: Float, compartmentHeight: Float): Float {
        // Takes the smaller ratio so the whole container fits both ways: a 600-high, 300-wide area
        // and a 100x100 model give min(6, 3) = 3.
        return min(containerHeight / compartmentHeight, containerWidth / compartmentWidth)
    }

    private fun hasCompartmentsChanged(newCompartmentList: List<Compartment>): Boolean {
        // Order and repeats are ignored: going from [A, B] to [B, A] counts as unchanged, so the
        // views are not rebuilt.
        return compartments.size != newCompartmentList.size || compartments.containsAll(newCompartmentList).not()
    }

    private fun isContainerChanged(newContainer: CompartmentContainer) =
        compartmentContainer?.run { this != newContainer } ?: true

    private fun findCompartmentView(id: String): CompartmentView? =
        children.toList()
            .filterIsInstance<CompartmentView>()
            .find { it.compartmentId == id }

    override fun measureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0
        var height = 0
        // Compartment views get the scaled model size, and any other child, such as the gradient
        // view, becomes a square 1.2 times the offered width.
        children.forEach { child: View ->
            if (child is CompartmentView) {
                compartments.find { it.id == child.compartmentId }
                    ?.let {
                        width = scaleLength(it.width)
                        height = scaleLength(it.height)
                    }
            } else {
                width = computeMinWidth(MeasureSpec.getSize(widthMeasureSpec))
                height = width
            }
            measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var xOffset = 0
        var yOffset = 0
        // Positions come from scaled centre points. The gradient view is centred and moved up and
        // left by the margins, using the containerWidth set in onMeasure.
        children.forEach { child: View ->
            if (child is CompartmentView) {
                compartments.find { it.id == child.compartmentId }
                    ?.let {
                        xOffset = scaledOffset(it.xPoint, it.width)
                        yOffset = scaledOffset(it.yPoint, it.height)
                    }
            } else {
                xOffset = horizontalOffset(child.measuredWidth)
                yOffset = verticalOffset()
            }
            child.layout(xOffset, yOffset, xOffset + child.measuredWidth, yOffset + child.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        // Records the offered sizes, which computeScale reads just below.
        if (height != containerHeight || width != containerWidth) {
            containerHeight = height
            containerWidth = width
        }

        // Without a container, the view takes the offered sizes and measures no children.
        compartmentContainer?.let {
            scale = computeScale(it.width, it.height)
            val scaledWidth = (it.width * scale).toInt()
            val scaledHeight = (it.height * scale).toInt()
            // Example: AT_MOST 800 by 800 with a 200x100 container gives scale min(8, 4) = 4,
            // width min(800, 800) = 800 and height min(800, 400) = 400.
            width = when (MeasureSpec.getMode(widthMeasureSpec)) {
                MeasureSpec.EXACTLY -> width
                MeasureSpec.AT_MOST -> min(width, scaledWidth)
                else -> max(suggestedMinimumWidth, scaledWidth)
            }
            containerWidth = width
            height = when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.EXACTLY -> height
                MeasureSpec.AT_MOST -> min(height, scaledHeight)
                else -> max(suggestedMinimumHeight, scaledHeight)
            }
            containerHeight = height
            // Runs after scale is updated, because child sizes come from scaleLength.
            measureChildren(widthMeasureSpec, heightMeasureSpec)
        }

        setMeasuredDimension(containerWidth, containerHeight)
    }

    /**
     * These lengths go through resourceHelper.toPixels, and OVERSIZE_FACTOR enlarges the gradient
     * view in computeMinWidth.
     */
    companion object {
        const val CORNER_RADIUS = 14
        const val MIN_WIDTH = 400
        const val HORIZONTAL_MARGIN = 100
        const val VERTICAL_MARGIN = 60
        const val OVERSIZE_FACTOR = 1.2f
    }
}
