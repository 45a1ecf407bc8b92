/*
 * An abstract tile that shows one CompartmentInfo inside child views that each subclass supplies
 * through the abstract view properties. Assigning compartmentInfo runs bind, which sets up click
 * and touch handling, the progress bar, the accessibility text and the coloured type stripe, then
 * hands the contents to bindContent to fill the title, the preset or description, and the mode
 * views. The tile's own background comes from createBackground, using the overlapping flag and the
 * pressed state, and is redrawn by setOverlapping and by touch events. descriptionFont, hideModes
 * and hideModePresetLabels are read while binding, so set them before compartmentInfo.
 * onCompartmentClickListener must be assigned before an enabled tile is clicked.
 */
package com.telvivel.welvirix.app.hccompartments.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import resolver.resolve

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hccompartments.data.CompartmentContentType
import com.telvivel.welvirix.app.utils.extensions.isOverlapping
import com.telvivel.welvirix.app.utils.extensions.makeGone
import com.telvivel.welvirix.app.utils.extensions.makeVisible
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.google.android.material.internal.ViewUtils

import com.telvivel.welvirix.app.hccompartments.data.CompartmentInfo

import app.logging2.loggerOf

/**
 * Sizes in dp; every use converts them to pixels with ViewUtils.dpToPx.
 */
private const val ICON_WIDTH = 27
private const val MAX_WIDTH_LARGE = 45
private const val MAX_WIDTH_MEDIUM = 35
private const val MAX_WIDTH_SMALL = 30

/**
 * Corner radii in dp: the small one rounds the tile background and the clip path, the large one
 * rounds the type stripe.
 */
private const val CORNER_RADIUS_SMALL = 4
private const val CORNER_RADIUS_LARGE = 7

abstract class CompartmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Map Design-font definition to MaxWidth value (px)
     */
    var descriptionFont: Int = 0
        set(value) {
            field = value
            // Maps the description font to the minimum width that fitsInBounds requires; any other
            // style falls back to the large width. For example, font2 at a density of 2 gives 35
            // dp = 70 px.
            maxCompartmentWidth = when (value) {
                font1 -> ViewUtils.dpToPx(context, MAX_WIDTH_LARGE).toInt()
                font2 -> ViewUtils.dpToPx(context, MAX_WIDTH_MEDIUM).toInt()
                font3 -> ViewUtils.dpToPx(context, MAX_WIDTH_SMALL).toInt()
                else -> ViewUtils.dpToPx(context, MAX_WIDTH_LARGE).toInt()
            }
        }

    /**
     * When true, bindMode returns at once for every mode, so mode views and modesShadowView keep
     * whatever state they already had.
     */
    var hideModes: Boolean = false

    /**
     * Read by the click listener that bind installs for enabled compartments; a click before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var onCompartmentClickListener: OnCompartmentClickListener

    /**
     * Hidden as soon as any mode is bound; also the reference view for overlappingPlaceHolders.
     */
    protected open val modesShadowView: View? = null
    /**
     * Stays 0 until descriptionFont is assigned, so fitsInBounds then only checks that the inner
     * width is not negative.
     */
    protected var maxCompartmentWidth: Int = 0

    /**
     * Receives the compartment id and the extracted TITLE text of an enabled tile when it is
     * clicked.
     */
    interface OnCompartmentClickListener {
        fun onCompartmentClick(compartmentId: String, title: String?)
    }

    protected open val progressBarView: ProgressViewKt? = null
    /**
     * Padded by setTopBottomPadding.
     */
    protected abstract val constraintInformationView: ConstraintLayout
    protected abstract val typeView: View
    protected abstract val titleIconTextView: IconTextView?
    protected abstract val descriptionIconTextView: IconTextView?
    protected abstract val modeViews: List<View>
    protected abstract val presetView: View?

    var compartmentInfo: CompartmentInfo? = null
        set(value) {
            field = value
            // Every assignment rebinds the whole tile; assigning null leaves all views unchanged,
            // because bind does nothing for null.
            bind(value)
        }
    /**
     * Chooses between the surface colour pair 2 (false) and pair 3 (true) in createBackground.
     */
    private var overlapping = false

    /**
     * Read inside the click lambda at click time, so a value set after binding is still used.
     */
    var compartmentId: String = ""

    /**
     * Hides the text part of IconTextView modes and presets, leaving only their icons.
     */
    var hideModePresetLabels = false

    val font1 = R.style.font_title1
    val font2 = R.style.font_title2
    val font3 = R.style.font_title3

    /**
     * Spacing dimensions converted to whole pixels; spaceM is subtracted twice from the width in
     * fitsInBounds.
     */
    val spaceM = context.resources.getDimension(R.dimen.space_m).toInt()
    val spaceS = context.resources.getDimension(R.dimen.space_s).toInt()
    val spaceXS = context.resources.getDimension(R.dimen.space_xs).toInt()

    private val onSurfaceTileDarkColor =
        ColorAppValueAttr(R.attr.onSurfaceTileDarkColor)
    private val onSurfaceTileDarkDisabledColor =
        ColorAppValueAttr(R.attr.onSurfaceTileDarkDisabledColor)

    private val surfaceTileDarkColor2 =
        ColorAppValueAttr(R.attr.surfaceTileDarkColor2)
    private val surfaceTileDarkPressedColor2 =
        ColorAppValueAttr(R.attr.surfaceTileDarkPressedColor2)

    private val surfaceTileDarkColor3 =
        ColorAppValueAttr(R.attr.surfaceTileDarkColor3)
    private val surfaceTileDarkPressedColor3 =
        ColorAppValueAttr(R.attr.surfaceTileDarkPressedColor3)

    private val accessibilityTextDisabled =
        StringAppValueRes(R.string.compartment_accessibility_text_disabled)

    protected val iconWidth = ViewUtils.dpToPx(context, ICON_WIDTH).toInt()
    private val cornerRadius = ViewUtils.dpToPx(context, CORNER_RADIUS_SMALL)
    /**
     * Rebuilt on every size change and applied in onDraw.
     */
    private var clipPath = Path()

    /**
     * Clickable and focusable so the tile receives the touch and click listeners installed in
     * bind.
     */
    init {
        orientation = VERTICAL
        layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Returns only the first content of the given type; later duplicates are ignored.
     */
    private fun List<CompartmentInfo.Content>.findContent(
        type: CompartmentContentType,
    ) = firstOrNull { it.type == type }

    /**
     * Falls back to white when the theme attribute cannot be resolved.
     */
    private fun resolveTextColor(enabled: Boolean): Int {
        val resId = if (enabled) {
            onSurfaceTileDarkColor
        } else {
            onSurfaceTileDarkDisabledColor
        }

        return context.resolve(resId) ?: Color.WHITE
    }

    /**
     * Tints the extracted drawable in place; a null icon or a failed extraction gives null.
     */
    private fun resolveIcon(icon: DrawableAppValue?, textIconColor: Int): Drawable? {
        val drawableRes = icon?.extract(context)
        drawableRes?.setTint(textIconColor)
        return drawableRes
    }

    private fun bindProgress(compartmentInfo: CompartmentInfo) {
        compartmentInfo.progressViewState?.let {
            progressBarView?.setProgressViewState(it)

            // The left label text becomes the progress bar's spoken description; without a
            // progress state the description is cleared.
            progressBarView?.contentDescription = it.leftLabelViewState.text.extract(context)
        } ?: progressBarView?.run { contentDescription = "" }
    }

    /**
     * Disabled compartments get both listeners removed, so they neither react to touches nor fire
     * clicks.
     */
    protected open fun bind(compartmentInfo: CompartmentInfo?) {
        compartmentInfo?.let {
            if (it.enabled) {
                // Uses the first TITLE content, as findContent does, so the click reports the same
                // title that is shown.
                val title = it.contents
                    .firstOrNull { content ->
                        content.type == CompartmentContentType.TITLE
                    }?.value?.extract(
                        context
                    ) as String?
                setOnClickListener { v ->
                    onCompartmentClickListener.onCompartmentClick(
                        compartmentId,
                        title
                    )
                }
                setUpTouchListener()
            } else {
                setOnClickListener(null)
                setOnTouchListener(null)
            }

            val compartmentAppValue = context.resolve(it.colorValue)
            // Falls back to white when the compartment colour cannot be resolved.
            val compartmentColor = compartmentAppValue ?: Color.WHITE

            // Must run before setUpForAccessibility, which appends the progress bar's description
            // set here.
            bindProgress(it)
            setUpForAccessibility(it)

            setTypeBackground(compartmentColor.createIconBackground())
            bindContent(it)
        }
    }

    private fun bindContent(compartmentInfo: CompartmentInfo) {
        val contents = compartmentInfo.contents
        // One colour, white-ish or disabled, tints all text and icons of the tile.
        val textIconColor = resolveTextColor(compartmentInfo.enabled)

        val title = contents.findContent(CompartmentContentType.TITLE)
        bindTitle(title?.value?.extract(context) as String? ?: "", textIconColor)

        val preset = contents.findContent(CompartmentContentType.PRESET)
        // A PRESET takes precedence: the description view is only bound when there is no preset,
        // and is otherwise left as it was.
        if (preset == null) {
            val description = contents.findContent(CompartmentContentType.DESCRIPTION)
            bindDescription(description?.value?.extract(context) as String? ?: "", textIconColor)
        } else {
            bindPreset(
                preset.value.extract(context) as String? ?: "",
                resolveIcon(preset.icon, textIconColor),
                textIconColor
            )
        }
        // The index counts only MODE entries, in list order. For example, [TITLE, MODE a,
        // DESCRIPTION, MODE b] binds a to modeViews[0] and b to modeViews[1].
        contents
            .filter { component -> component.type == CompartmentContentType.MODE }
            .forEachIndexed { index, componentInfo ->
                val componentIcon = resolveIcon(componentInfo.icon, textIconColor)
                val componentValue =
                    componentInfo.value.extract(context) as String?
                bindMode(
                    index,
                    componentValue ?: "",
                    componentIcon,
                    textIconColor
                )
            }
    }

    private fun bindMode(index: Int, title: String, icon: Drawable?, textIconColor: Int) {
        // Indexes beyond the available mode views are logged and skipped rather than raising an
        // index error.
        if (hideModes || index >= modeViews.size) {
            loggerOf(this).warn("Not more than 3 modes supported")
            return
        }
        modesShadowView?.makeGone()
        modeViews[index].let {
            // A mode view may be an IconTextView (text and icon) or an AppCompatImageView (icon
            // only); views of any other type are left untouched.
            if (it is IconTextView) {
                bindIconText(it, title, textIconColor, icon)
                it.setTextViewGone(hideModePresetLabels)
            }
            if (it is AppCompatImageView) bindImageIcon(it, icon)
        }
    }

    private fun bindPreset(title: String, icon: Drawable?, textIconColor: Int) {
        // Layouts without a preset view skip the preset entirely.
        presetView?.let {
            if (it is IconTextView) {
                bindIconText(it, title, textIconColor, icon)
                it.setTextViewGone(hideModePresetLabels)
            } else if (it is AppCompatImageView) bindImageIcon(it, icon)
        }
    }

    private fun bindTitle(title: String, textIconColor: Int) {
        titleIconTextView?.let {
            bindIconText(it, title, textIconColor, null)
        }
    }

    private fun bindDescription(title: String, textIconColor: Int) {
        descriptionIconTextView?.let {
            bindIconText(it, title, textIconColor, null)
            // The description font is applied after the text, so it overrides whatever style the
            // view had before.
            it.setTextFont(descriptionFont)
        }
    }

    private fun bindImageIcon(view: AppCompatImageView, icon: Drawable?) {
        view.makeVisible()
        view.setImageDrawable(icon)
    }

    private fun bindIconText(
        view: IconTextView,
        title: String,
        textIconColor: Int,
        icon: Drawable?
    ) {
        view.makeVisible()
        view.text = title
        view.setTextColor(textIconColor)
        // A single empty state set matches every state, so the icon keeps textIconColor whether
        // pressed, focused or disabled.
        view.setIconColorStateList(ColorStateList(arrayOf(intArrayOf()), intArrayOf(textIconColor)))
        view.setIcon(icon)
    }

    private fun setTypeBackground(background: GradientDrawable) = typeView.setBackground(background)

    private fun createBackground(isPressed: Boolean): GradientDrawable {
        val colorDrawable = GradientDrawable()

        colorDrawable.shape = GradientDrawable.RECTANGLE

        colorDrawable.cornerRadius = ViewUtils.dpToPx(context, CORNER_RADIUS_SMALL)

        // Example: overlapping and not pressed gives surfaceTileDarkColor3; not overlapping and
        // pressed gives surfaceTileDarkPressedColor2.
        val surfaceAppValue = when {
            !overlapping && !isPressed -> surfaceTileDarkColor2
            !overlapping && isPressed -> surfaceTileDarkPressedColor2
            overlapping && !isPressed -> surfaceTileDarkColor3
            overlapping && isPressed -> surfaceTileDarkPressedColor3
            else -> surfaceTileDarkColor2
        }
        val color = context.resolve(surfaceAppValue)

        colorDrawable.setColor(color ?: Color.WHITE)

        return colorDrawable
    }

    /**
     * GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right and
     * bottom-left, so the stripe keeps square left corners and gets rounded right corners.
     */
    private fun Int.createIconBackground(): GradientDrawable {
        val colorDrawable = GradientDrawable()
        val radius = ViewUtils.dpToPx(context, CORNER_RADIUS_LARGE)
        colorDrawable.cornerRadii =
            floatArrayOf(
                0f,
                0f,
                radius,
                radius,
                radius,
                radius,
                0f,
                0f
            )
        colorDrawable.setColor(this)
        return colorDrawable
    }

    private fun setUpForAccessibility(compartmentInfo: CompartmentInfo) {
        // Joins every content value with spaces and appends the progress description, e.g. title
        // "Hall" and mode "Eco" with progress "40%" read "Hall Eco 40%".
        contentDescription = compartmentInfo.contents.joinToString(" ") { item ->
            item.value.extract(context) as String? ?: ""
        } + " " + (progressBarView?.contentDescription ?: "")


        // For disabled compartments, each node-info initialisation sets the view flags and
        // rewrites the description with the disabled text in place of the progress description.
        accessibilityDelegate = object : AccessibilityDelegate() {

            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                if (!compartmentInfo.enabled) {
                    this@CompartmentView.isEnabled = true
                    this@CompartmentView.isClickable = false
                    this@CompartmentView.isContextClickable = true
                    val string = context.resolve(accessibilityTextDisabled) ?: ""
                    this@CompartmentView.contentDescription =
                        compartmentInfo.contents.joinToString(" ") { item ->
                            item.value.extract(context) as String? ?: ""
                        } + " " + string
                }
            }
        }
    }

    /**
     * Example: measured width 200 px and spaceM 16 px leave 168 px, which fits a
     * maxCompartmentWidth of 90 px as long as the measured height is within maxHeight.
     */
    open fun fitsInBounds(maxHeight: Int): Boolean {
        val heightMatches = measuredHeight <= maxHeight
        val widthMatches = measuredWidth - 2 * spaceM >= maxCompartmentWidth
        return heightMatches && widthMatches
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Applies the rounded path built in onSizeChanged after the default drawing.
        canvas.clipPath(clipPath)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun CompartmentView.setUpTouchListener() {
        // Consumes every event by returning true: DOWN shows the pressed colour, and CANCEL and UP
        // restore it. UP performs the click only inside the view, e.g. a release at x = 310 on a
        // 300 px wide tile does nothing.
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> setBackground(createBackground(true))

                MotionEvent.ACTION_CANCEL -> setBackground(createBackground(false))

                MotionEvent.ACTION_UP -> {
                    setBackground(createBackground(false))

                    if (
                        event.x.toInt() in 0..width &&
                        event.y.toInt() in 0..height
                    ) {
                        v.performClick()
                    }
                }
            }
            true
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resets the path before adding the new rounded rectangle, so the old size does not stay
        // in the path.
        clipPath.reset()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        clipPath.close()
    }

    fun isOverlapping(): Boolean = overlapping

    /**
     * True when the modes' shadow placeholder of this layout lies over the title, description or
     * preset view, measured on screen. Layouts without a placeholder never overlap.
     */
    protected fun overlappingPlaceHolders(): Boolean = modesShadowView?.let { shadow ->
        listOfNotNull(titleIconTextView, descriptionIconTextView, presetView).any { shadow.isOverlapping(it) }
    } ?: false

    /**
     * Stores the flag and immediately repaints the unpressed background with the matching colour
     * pair.
     */
    fun setOverlapping(overlapping: Boolean) {
        this.overlapping = overlapping
        setBackground(createBackground(false))
    }

    /**
     * Only the vertical padding comes from the argument; the horizontal padding is copied from
     * this view's own paddingLeft and paddingRight.
     */
    fun setTopBottomPadding(padding: Int) {
        constraintInformationView.setPadding(
            paddingLeft,
            padding,
            paddingRight,
            padding
        )
    }
}
