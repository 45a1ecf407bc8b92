/*
 * An item made of an icon, a checkable text and a description, inflated from a layout and set up
 * from styled attributes. Each setter forwards to the child views found at construction, hiding
 * the text or description when it is null or empty and the icon when it is null. Text colour and
 * icon tint share one colour list; whether one is set decides if children are dimmed by the
 * enabled state or kept at full alpha.
 */
package com.telvivel.welvirix.app.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppStyleables

/**
 * Item consisting of an icon, a checkable text and a description.
 */
class IconCheckedTextView : ConstraintLayout {

    /**
     * Property initializers run before each constructor body, so their null defaults are set
     * before initAttributes fills the child views.
     */
    constructor(context: Context) : super(context) {
        initAttributes(null, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(attrs, defStyle)
    }

    private var checkedTextView: CheckedTextView? = null
    private var iconView: ImageView? = null
    private var descriptionView: TextView? = null
    private var textColors: ColorStateList? = null
    private var iconColors: ColorStateList? = null
    private var wrappedIcon: Drawable? = null

    val descriptionText: String
        get() = descriptionView?.text.toString()

    val icon: Drawable?
        get() = iconView?.drawable

    val text: String
        get() = checkedTextView?.text.toString()

    fun getTextColor(): Int? = checkedTextView?.currentTextColor

    fun isChecked(): Boolean {
        return checkedTextView?.isChecked ?: false
    }

    fun setCheckMarkDrawable(resId: Drawable?) {
        checkedTextView?.setCheckMarkDrawable(resId)
    }

    fun setChecked(checked: Boolean) {
        checkedTextView?.isChecked = checked
    }

    fun setColor(color: ColorStateList) {
        // The same list drives both text and icon; only a wrapped icon receives the tint.
        this.textColors = color
        this.iconColors = color
        checkedTextView?.setTextColor(color)
        applyIconTint()
    }

    private fun applyEnabledAlpha(enabled: Boolean) {
        for (i in 0 until childCount) {
            // Disabled children are drawn at half opacity, enabled ones fully opaque.
            getChildAt(i).alpha = if (enabled) 1.0f else 0.5f
        }
    }

    /**
     * Sets the description text. If the text is null or empty, the view is hidden.
     *
     * @param text text to set
     */
    fun setDescriptionText(text: CharSequence?) {
        // A null text is always applied; a non-null text equal to the current one is skipped so
        // the view is not reset.
        if (text == null || text != descriptionView?.text) {
            descriptionView?.apply {
                this.text = text
                visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    fun setEllipsize(shouldEllipsize: Boolean) {
        // Passing false does not clear an ellipsize set earlier; setOneLine and setTwoLine
        // likewise never reset max lines.
        if (shouldEllipsize) {
            checkedTextView?.ellipsize = TextUtils.TruncateAt.END
        }
    }

    fun setIcon(drawable: Drawable?) {
        setIcon(drawable, true)
    }

     fun setIcon(drawable: Drawable?, shouldWrapIcon: Boolean) {
        if (shouldWrapIcon) {
            // Wrapping gives a drawable that can be tinted; it is stored so later tint changes can
            // reach it.
            wrappedIcon = drawable?.let { DrawableCompat.wrap(it) }
            iconView?.setImageDrawable(wrappedIcon)
        } else {
            // wrappedIcon is left as it was here, and only that stored drawable is tinted by
            // applyIconTint.
            iconView?.setImageDrawable(drawable)
        }
        // Visibility follows the given drawable, not the wrapped one.
        iconView?.visibility = if (drawable == null) View.GONE else View.VISIBLE
        applyIconTint()
    }

    fun setOneLine(oneLine: Boolean) {
        if (oneLine) {
            checkedTextView?.setMaxLines(1)
        }
    }

    fun setText(text: CharSequence?) {
        if (text == null || text != checkedTextView?.text) {
            checkedTextView?.apply {
                this.text = text
                visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    fun setTextFont(style: Int) {
        checkedTextView?.setTextAppearance(style)
    }

    fun setTextGravity(gravityType: Int) {
        checkedTextView?.gravity = gravityType
    }

    fun setTwoLine(twoLine: Boolean) {
        if (twoLine) {
            checkedTextView?.setMaxLines(2)
        }
    }

    private fun applyIconTint() {
        wrappedIcon?.let {
            DrawableCompat.setTintList(it, iconColors)
        }
        updateAlphaForColors()
    }

    private fun updateAlphaForColors() {
        // Without any colour list the enabled state dims the children; once colours are set,
        // children always stay at full alpha.
        if (textColors == null && iconColors == null) {
            applyEnabledAlpha(isEnabled)
        } else {
            applyEnabledAlpha(true)
        }
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int?) {
        // Children are inflated into this layout and must exist before any setter runs, since
        // every setter goes through these references.
        inflate(context, R.layout.widgets_icon_checked_text_view, this)
        checkedTextView = findViewById(R.id.widgets_icon_checked_view_text)
        iconView = findViewById(R.id.widgets_icon_checked_view_image)
        descriptionView = findViewById(R.id.widgetsIconCheckedViewDescription)

        // attrs take priority; with only defStyle, it is read as a style resource for the same
        // attribute set, and with neither no attributes are applied.
        val ta = when {
            attrs != null -> {
                context.obtainStyledAttributes(attrs, AppStyleables.styleable.IconCheckedTextView)
            }
            defStyle != null -> {
                context.obtainStyledAttributes(defStyle, AppStyleables.styleable.IconCheckedTextView)
            }
            else -> null
        }

        // Attribute indices: 0 = ellipsize, 1 = one line, 2 = two lines
        if (ta != null) {
            // Order matters: with both one and two lines set to true, max lines ends at 2 because
            // setTwoLine runs last.
            this.setOneLine(ta.getBoolean(1, false))
            this.setTwoLine(ta.getBoolean(2, false))
            this.setEllipsize(ta.getBoolean(0, false))
        }
        // Recycled once the values are read; the typed array is not used afterwards.
        ta?.recycle()
    }
}
