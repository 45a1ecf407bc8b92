package com.telvivel.welvirix.app.widgets

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import app.properties.BaseProperty
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppStyleables
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute

/**
 * Row of round page indicators that highlights the active page.
 */
class PageControlIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val indicators = mutableListOf<View>()
    private val animationDuration = resources.getInteger(R.integer.short_animation_duration).toLong()
    /**
     * Starts at -1, so no indicator is active. Null writes are ignored, and every other write
     * recolors all indicators, even if the value is unchanged.
     */
    val activePage: BaseProperty<Int> = object : ValueProperty<Int>(-1) {
        override fun set(value: Int?) {
            if (value != null) {
                super.set(value)
                setActivePage(value)
            }
        }
    }
    /**
     * The same property as [activePage], under the name that the Java callers use.
     */
    @JvmField
    val currentPage: BaseProperty<Int> = activePage

    private var activeColor: Int = context.resolveThemeAttribute(R.attr.primaryColor)
    private var inactiveColor: Int = context.resolveThemeAttribute(R.attr.onBackgroundColor3)

    /**
     * Pages are fill until active page.
     */
    private var fillPages: Boolean = true

    init {
        orientation = HORIZONTAL

        val typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleables.PageControlIndicator)
        // Index 0 is the first attribute in the styleable. Fill mode is the default when it is
        // unset.
        fillPages = typedArray.getBoolean(0, true)
        typedArray.recycle()
    }

    fun setPageCount(count: Int) {
        removeAllViews()
        indicators.clear()
        val size = resources.getDimensionPixelSize(R.dimen.page_control_indicator_size)

        (0 until count).forEach { index ->
            // each indicator gets its own params so only the last one has no trailing margin
            val layoutParams = LayoutParams(size, size)
            if (index != count - 1) {
                // The right margin equals one dot size, so gaps match dot width. For example, 3
                // dots of 8px take 8*3 + 8*2 = 40px.
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, size, layoutParams.bottomMargin)
            }
            val indicator = View(context).apply {
                setBackgroundResource(R.drawable.round_page_indicator)
                backgroundTintList = ColorStateList.valueOf(inactiveColor)
            }
            indicators.add(indicator)
            addView(indicator, layoutParams)
        }
        // New indicators start with the inactive tint, so the current page is reapplied to color
        // them. A page that no longer exists resets to -1.
        activePage.set(if (activePage.get() >= count) {
            -1
        } else {
            activePage.get()
        })
    }

    /**
     * Sets the active color for the indicator.
     * @param colorAttribute Theme attribute to use to resolve the color
     */
    fun setActiveColor(@AttrRes colorAttribute: Int) {
        // Existing indicators keep their tint until the next setActivePage or setPageCount.
        activeColor = context.resolveThemeAttribute(colorAttribute)
    }

    /**
     * Defines how will the indicator colors will be drawn.
     * @param fillPages - true Pages before and active page are filled.
     *                  - false Page is only filled when active.
     */
    fun setFillPages(fillPages: Boolean) {
        this.fillPages = fillPages
        setActivePage(activePage.get())
    }

    /**
     * Sets the inactive color for the indicator.
     * @param colorAttribute Theme attribute to use to resolve the color
     */
    fun setInactiveColor(@AttrRes colorAttribute: Int) {
        // Applies to indicators created later and on the next recolor; current tints stay until
        // then.
        inactiveColor = context.resolveThemeAttribute(colorAttribute)
    }

    private fun setActivePage(toActivePage: Int) {
        indicators.forEachIndexed { index, view ->
            val fromColor = view.backgroundTintList?.defaultColor ?: inactiveColor
            // With toActivePage 2, fill mode colors indices 0 to 2 and single mode colors only 2.
            // A value of -1 leaves all indicators inactive in both modes.
            val toColor: Int = if (fillPages) {
                if (index <= toActivePage) activeColor else inactiveColor
            } else {
                if (index == toActivePage) activeColor else inactiveColor
            }
            // Every indicator is animated, including those whose color stays the same.
            val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
            colorAnimation.duration = animationDuration
            colorAnimation.addUpdateListener { changedAnimation ->
                view.backgroundTintList = ColorStateList.valueOf(changedAnimation.animatedValue as Int)
            }

            colorAnimation.start()
        }
    }
}
