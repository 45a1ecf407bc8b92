/*
 * Settings row that draws a divider as a full-width FrameLayout whose height comes from the view
 * model's dividerHeight or, if that is null, from the standard divider height. The container's
 * layout params fix that height at construction and are also set on the row itself. onMeasure
 * forces the container to exactly that height and onLayout puts it at the top-left corner.
 * initialize() applies the divider color only when one resolves.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingDividerItemViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValueRes

@SuppressLint("ViewConstructor")
class SettingDividerItem(
        context: Context,
        itemViewModel: SettingDividerItemViewModel,
        resourceHelper: ResourceHelper)
    : SettingItem<SettingDividerItemViewModel>(context, itemViewModel, resourceHelper) {
    private val dividerHeight = itemViewModel.dividerHeight
        ?: DimenAppValueRes(R.dimen.standard_divider_height)

    private val container = FrameLayout(context).apply {
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dividerHeight.extract(context)?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    init {
        this.layoutParams = container.layoutParams
        addView(container)
    }

    override fun applyDefaultMargin(defaultMarginPx: Int) {
        // When isIgnoreParentPadding is set the default margin is not applied at all.
        if (!this.itemViewModel.isIgnoreParentPadding) {
            super.applyDefaultMargin(defaultMarginPx)
        }
    }

    override fun initialize() {
        // With no color, or one that resolves to null, the container's background is left
        // untouched.
        this.itemViewModel.dividerColor?.extract(context)?.let {
            this.container.setBackgroundColor(it)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        this.container.layout(
                0,
                0,
                this.container.measuredWidth,
                this.container.measuredHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is taken exactly from the parent's spec whatever its mode, and the height from
        // the params fixed at construction.
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val combinedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        val combinedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                this.container.layoutParams.height, MeasureSpec.EXACTLY)

        this.container.measure(combinedWidthMeasureSpec, combinedHeightMeasureSpec)
        setMeasuredDimension(measuredWidth, this.container.measuredHeight)
    }
}
