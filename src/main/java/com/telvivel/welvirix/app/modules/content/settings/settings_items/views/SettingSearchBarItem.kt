/*
 * Puts one full-width search bar into a settings row and sends each search word to the listener
 * held by the row's view model. The view model also supplies the bar's filter texts. initialize()
 * must run before margin, measure or layout calls, because those touch the lateinit bar and would
 * throw if it were still unset. Measuring gives the bar at least the control height from
 * resources, and the row takes exactly the bar's height.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import app.ui.extensions.setPaddingHorizontal
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingSearchItemViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.hideKeyboard
import com.telvivel.welvirix.app.widgets.AutoCompleteSearchBarWithNoDropBehavior

@SuppressLint("ViewConstructor")
class SettingSearchBarItem(context: Context?, itemViewModel: SettingSearchItemViewModel, resourceHelper: ResourceHelper) : SettingItem<SettingSearchItemViewModel>(context, itemViewModel, resourceHelper) {

    /**
     * Minimum bar height in pixels, read once from resources during construction.
     */
    private var controlHeight: Int = 0

    private lateinit var searchBarItem: AutoCompleteSearchBarWithNoDropBehavior

    /**
     * Width taken from the last onMeasure spec; onLayout reuses it so the bar spans the full row.
     */
    private var measuredWidth: Int = 0

    init {
        controlHeight = resourceHelper.getDimension(R.dimen.control_height)
    }

    private fun setupSearchBarView() {
        searchBarItem = AutoCompleteSearchBarWithNoDropBehavior(getContext())
        searchBarItem.setHintText("Search Title/Description")
        // The filter list comes from the view model as it is at setup time.
        searchBarItem.setFilter(viewModel.filterTexts)
        searchBarItem.setForegroundGravity(Gravity.CENTER_VERTICAL)
        // Each search word from the bar goes straight to the view model's listener, with no
        // debouncing or trimming here.
        searchBarItem.setOnSearchBarListener { searchWord ->
            viewModel.onSearchTextChangeListener.onSearchTextChanged(searchWord)
        }
        addView(searchBarItem)
    }

    override fun applyDefaultMargin(defaultMarginPx: Int) {
        // Only horizontal padding is applied to the bar, not a margin on the row itself.
        searchBarItem.setPaddingHorizontal(defaultMarginPx)
    }

    override fun getSettingItemViewModel(): SettingSearchItemViewModel {
        return viewModel
    }

    override fun initialize() {
        setupSearchBarView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Closes the keyboard when the row leaves the window so it does not stay open after
        // navigation.
        hideKeyboard()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // The bar is placed at the top-left and the l, t, r, b arguments are ignored, so the row's
        // own position does not shift it.
        searchBarItem.layout(0, 0, measuredWidth, 0 + searchBarItem.getMeasuredHeight())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the size part of the width spec is used, so AT_MOST and EXACTLY parents both get
        // the full offered width.
        measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val controlHeightSpec = View.MeasureSpec.makeMeasureSpec(controlHeight, View.MeasureSpec.EXACTLY)

        val availableWidthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
        // Mode 0 is UNSPECIFIED, so the bar can pick its natural height.
        val availableHeightSpec = View.MeasureSpec.makeMeasureSpec(0, 0)

        // Measure with unbounded height first; remeasure at the control height if the bar comes out smaller
        searchBarItem.measure(availableWidthSpec, availableHeightSpec)
        // Example: control height 48 and natural height 40 gives a second measure at exactly 48; a
        // natural height of 56 is kept.
        if (searchBarItem.getMeasuredHeight() < controlHeight) {
            searchBarItem.measure(availableWidthSpec, controlHeightSpec)
        }

        // The parent's height spec is never consulted; row height always equals the bar's final
        // measured height.
        setMeasuredDimension(measuredWidth, searchBarItem.getMeasuredHeight())
    }


}
