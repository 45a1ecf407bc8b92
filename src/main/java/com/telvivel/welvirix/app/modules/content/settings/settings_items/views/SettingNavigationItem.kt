/*
 * Lays out a settings row as a title with an icon, a right-aligned tinted arrow and a separator
 * below the title. initialize must run before the first measure, since it creates the three
 * lateinit children and binds the title text, the tinted icon, click enabling and the enabled
 * state of the whole subtree from the view model. onMeasure stores the full width in totalWidth,
 * which onLayout then uses instead of its own bounds. The title leaves a strip of controlHeight
 * pixels at the right for the arrow.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.FavoriteProgramsProvider
import com.telvivel.welvirix.app.utils.DrawableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.IconTextView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * View which represents an item in the settings list.
 * Contains a title, an arrow to indicate possible navigation, and a divider below it.
 */
@SuppressLint("ViewConstructor")
class SettingNavigationItem(context: Context, itemViewModel: FavoriteProgramsProvider, resourceHelper: ResourceHelper) :
    SettingItem<FavoriteProgramsProvider>(context, itemViewModel, resourceHelper) {

    /**
     * Used both as the minimum title height and as the width of the strip reserved for the arrow.
     */
    private val controlHeight = resourceHelper.getDimension(R.dimen.control_height)
    private val dividerHeight = resourceHelper.getDimension(R.dimen.standard_divider_height)
    private val fontStyle = R.style.font_status
    private val primaryTextColor = resourceHelper.getThemeColor(R.attr.onBackgroundColor1)
    private val separatorColor = resourceHelper.getThemeColor(R.attr.onBackgroundColor3)

    private lateinit var titleView: IconTextView
    private lateinit var arrowIconView: ImageView
    private lateinit var separatorView: View

    /**
     * Written by onMeasure and read by onLayout; it stays 0 until the first measure.
     */
    private var totalWidth = 0

    override fun initialize() {
        createTitleView()
        createArrowIcon()
        createSeparator()

        lifecycle.subscribeBindingOn(
            viewModel.title,
            titleView::setText,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // The icon is tinted with the title's text colour before being set, so it matches the
        // text.
        lifecycle.subscribeBindingOn(
            viewModel.icon,
            {
                titleView.setIcon(DrawableUtils.applyTintSafely(it, primaryTextColor))
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        lifecycle.bindClickEnabled(viewModel.navigationCommand, this)

        // Besides the click binding, the command's initial state enables or disables this row and
        // all its descendants, so the title and arrow change together.
        lifecycle.subscribeBindingOn(
            viewModel.navigationCommand.initialState(),
            {
                setEnabledRecursively(this, it)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Walks the subtree depth first; a null view is ignored and a view that is not a group ends
     * that branch.
     */
    private fun setEnabledRecursively(v: View?, enabled: Boolean) {
        v?.isEnabled = enabled
        if (v is ViewGroup) {
            for (i in 0 until v.childCount) {
                setEnabledRecursively(v.getChildAt(i), enabled)
            }
        }
    }

    private fun createTitleView() {
        titleView = IconTextView(context).apply {
            setTextColor(primaryTextColor)
            setTextFont(fontStyle)
            gravity = Gravity.CENTER_VERTICAL
            setFirstLineAligned(true)
            // The same margin goes above and below the text, with none at the sides.
            val textMargin = resourceHelper.getDimension(R.dimen.setting_item_text_margin)
            setTextMargins(
                0,
                textMargin,
                0,
                textMargin
            )
        }
        addView(titleView)
    }

    private fun createArrowIcon() {
        arrowIconView = ImageView(context).apply {
            setImageDrawable(
                DrawableUtils.applyTintSafely(
                    resourceHelper.getDrawableById(R.drawable.navigation_right_arrow),
                    resourceHelper.getThemeColor(R.attr.onBackgroundColor2)
                )
            )
            // Inside apply, this is the new ImageView, which has no addView, so the call resolves
            // to the row and adds the arrow as its second child.
            addView(this)
        }
    }

    private fun createSeparator() {
        separatorView = View(context).apply {
            setBackgroundColor(separatorColor)
            // Same pattern: the separator becomes the row's third child.
            addView(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        totalWidth = MeasureSpec.getSize(widthMeasureSpec)
        val horizontalPadding = paddingLeft + paddingRight
        val actualWidth = totalWidth - horizontalPadding

        val fillControlWidth = MeasureSpec.makeMeasureSpec(controlHeight, MeasureSpec.EXACTLY)
        val fullWidth = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY)
        val actualWidthExact = MeasureSpec.makeMeasureSpec(actualWidth, MeasureSpec.EXACTLY)
        val dividerHeightExact = MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY)
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        // E.g. width 1080 with 48 px padding on each side gives actualWidth 984; with a
        // controlHeight of 144 the title gets exactly 840 px and an unconstrained height.
        titleView.measure(MeasureSpec.makeMeasureSpec(actualWidth - controlHeight, MeasureSpec.EXACTLY), unspecified)
        // A title shorter than controlHeight, say 100 px, is measured again at exactly
        // controlHeight, so the row is never shorter than one control plus the divider.
        if (titleView.measuredHeight < controlHeight) {
            titleView.measure(MeasureSpec.makeMeasureSpec(actualWidth - controlHeight, MeasureSpec.EXACTLY), fillControlWidth)
        }

        arrowIconView.measure(unspecified, unspecified)
        // An arrow taller than controlHeight is forced to a controlHeight square; a smaller one
        // keeps its natural size.
        if (arrowIconView.measuredHeight > controlHeight) {
            arrowIconView.measure(fillControlWidth, fillControlWidth)
        }

        separatorView.measure(actualWidthExact, dividerHeightExact)
        // The row height counts the divider, which onLayout puts below the title.
        setMeasuredDimension(fullWidth, titleView.measuredHeight + separatorView.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        titleView.layout(
            paddingLeft,
            0,
            totalWidth - controlHeight - paddingRight,
            0 + titleView.measuredHeight
        )

        // The arrow is centred within the top controlHeight pixels, not the whole title height:
        // with controlHeight 144 and a 48 px arrow it spans 48 to 96 even when a wrapped title is
        // taller.
        arrowIconView.layout(
            totalWidth - arrowIconView.measuredWidth - paddingRight,
            (controlHeight - arrowIconView.measuredHeight) / 2,
            totalWidth - paddingRight,
            (controlHeight - arrowIconView.measuredHeight) / 2 + arrowIconView.measuredHeight
        )

        // The divider's top edge equals the title's bottom, so it sits directly below the title.
        separatorView.layout(
            paddingLeft,
            titleView.measuredHeight,
            totalWidth - paddingRight,
            titleView.measuredHeight + separatorView.measuredHeight
        )
    }

    /**
     * Narrows the return type to FavoriteProgramsProvider; it returns the same view model as the
     * base method.
     */
    override fun getSettingItemViewModel(): FavoriteProgramsProvider {
        return viewModel
    }
}
