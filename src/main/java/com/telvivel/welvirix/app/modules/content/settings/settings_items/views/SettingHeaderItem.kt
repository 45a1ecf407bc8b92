/*
 * A header row with a title and optional icon that has no controls. The title view is created and
 * bound only in initialize, so the lateinit title must exist before applyDefaultMargin, onMeasure
 * or onLayout run, or they throw. Title and icon values come from the computation scheduler and
 * are applied on the main thread. The row is never shorter than the control height and grows when
 * the title needs more room.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import app.ui.extensions.setPaddingHorizontal
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItemMarker
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.IconTextView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ViewConstructor")
class SettingHeaderItem(
    context: Context?,
    itemViewModel: SettingItemMarker,
    resourceHelper: ResourceHelper,
) : com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingItem<SettingItemMarker>(context, itemViewModel, resourceHelper) {

    /**
     * Minimum row height; measurement stretches a shorter title up to this value.
     */
    private var controlHeight = resourceHelper.getDimension(R.dimen.control_height)
    /**
     * Stores the width from the last onMeasure, because onLayout lays out the title from this
     * value and not from its bounds.
     */
    private var measuredWidth = 0
    private lateinit var titleView: IconTextView

    private var titleFontStyle: Int = R.style.font_title2

    private var titleColor: Int = resourceHelper.getThemeColor(R.attr.onBackgroundColor1)

    override fun getSettingItemViewModel(): SettingItemMarker =
        viewModel

    private fun setupTitleView() {
        titleView = IconTextView(context).apply {
            setTextColor(titleColor)
            setTextFont(titleFontStyle)
            setGravity(Gravity.CENTER_VERTICAL)
            setFirstLineAligned(true)
        }

        val titleMargin = resourceHelper.getDimension(R.dimen.setting_item_text_margin)
        // Only top and bottom text margins are set here; horizontal spacing comes from
        // applyDefaultMargin as padding.
        titleView.setTextMargins(0, titleMargin, 0, titleMargin)

        lifecycle.subscribeBindingOn(viewModel.title, {
            titleView.text = it
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        lifecycle.subscribeBindingOn(viewModel.icon, {
            titleView.setIcon(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        addView(titleView)
    }

    override fun applyDefaultMargin(defaultMarginPx: Int) {
        titleView.setPaddingHorizontal(defaultMarginPx)
    }

    override fun initialize() {
        setupTitleView()
    }

    /**
     * The title is laid out from the top edge at the stored width and its own measured height.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val top = 0
        titleView.layout(0, top, measuredWidth, top + titleView.measuredHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.makeMeasureSpec(controlHeight, MeasureSpec.EXACTLY)

        val contentViewWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        val verticalMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // The first pass measures the title's natural height at the full width.
        titleView.measure(contentViewWidthSpec, verticalMeasureSpec)

        // A second pass forces a short title to exactly controlHeight: with controlHeight 48, a 30
        // px title is remeasured to 48 and the row is 48, while a 60 px title keeps 60.
        if (titleView.measuredHeight < controlHeight) {
            titleView.measure(contentViewWidthSpec, measuredHeight)
        }

        setMeasuredDimension(measuredWidth, titleView.measuredHeight)
    }
}
