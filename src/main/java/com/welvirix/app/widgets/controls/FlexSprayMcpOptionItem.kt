/*
 * Shows a dishwasher's Flex Spray option as two views built from the data source in modelSubject:
 * a title line whose enabled state follows the nested view model's isUiEnabled flag, and a layout
 * with a description, an info button, a four-position spray grid and a chip row of slots. Every
 * stream-backed view property is fed through bindings.subscribeBindingOn, which works on the
 * computation scheduler and applies results on the main thread. Taps on the info image and on
 * chips are handed back to the data source.
 */
package com.welvirix.app.widgets.controls

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels.FlexSprayMcpOptionDataSourceImpl
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.AbstractCompositeViewModel
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayPosition
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.IconTextView
import app.ui.binding.McpFlexSprayItemComplexBinding
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Widget showing the Flex Spray option of a dishwasher.
 */
class FlexSprayMcpOptionItem(context: Context, resourceHelper: ResourceHelper) :
    McpBaseWidget<FlexSprayMcpOptionDataSourceImpl>(context, resourceHelper) {

    init {
        index = 980
    }

    /**
     * Inflated on first access with no parent, so the root comes back unattached and is returned
     * for the caller to place; later accesses reuse the same binding.
     */
    private val flexSprayBinding: McpFlexSprayItemComplexBinding by lazy {
        McpFlexSprayItemComplexBinding.inflate(LayoutInflater.from(context), null, false)
    }

    override fun createTertiaryView(): View {
        return IconTextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(this@FlexSprayMcpOptionItem.resources.getThemeColor(R.attr.onBackgroundColor1))
            setTextFont(R.style.font_body)
            text = title

            // Values are produced on the computation scheduler, but setEnabled runs on the main
            // thread because Android views may only be changed there.
            bindings.subscribeBindingOn(
                observeNestedValue(AbstractCompositeViewModel::isUiEnabled),
                ::setEnabled,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
        }
    }

    override fun createSecondaryView2(): View {
        val binding = flexSprayBinding

        val chipControl = binding.chipControl
        val flexSprayView = binding.itemComplexFlexSprayView

        // The description is read once when the view is built; it is not observed, so a later
        // change does not show until the view is rebuilt.
        binding.itemComplexDescription.text = modelSubject.get().description
        binding.itemComplexInfoHeaderImageView.setOnClickListener(::onItemClicked)

        // If the model or hasDescription() is null, nothing here runs and the layout's own
        // visibility and margin stay. When true, description and separator show and the grid gets
        // a space_m top margin; when false, both hide and the margin drops to 0 so the grid is not
        // pushed down by empty space.
        modelSubject.get()?.hasDescription()?.let { visible ->
            binding.itemComplexDescriptionView.isVisible = visible
            binding.itemComplexSeparator.isVisible = visible
            (flexSprayView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                if (visible) resources.getDimension(R.dimen.space_m) else 0
        }

        bindings.subscribeBindingOn(
            modelSubject.get().isInfoButtonVisible(),
            { visible -> binding.itemComplexInfoHeaderImageView.isVisible = visible },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        bindings.subscribeBindingOn(
            modelSubject.get().isHeaderViewEnabled(),
            { enabled -> binding.itemComplexTitle.isVisible = enabled },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Each of the four tile streams drives exactly one grid position, so a tile update only
        // redraws its own corner.
        bindings.subscribeBindingOn(
            observeNestedValue(FlexSprayMcpOptionDataSourceImpl::observeTopLeftTile),
            { flexSprayTile -> flexSprayView.setTileForPosition(FlexSprayPosition.TOP_LEFT, flexSprayTile) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        bindings.subscribeBindingOn(
            observeNestedValue(FlexSprayMcpOptionDataSourceImpl::observeTopRightTile),
            { flexSprayTile -> flexSprayView.setTileForPosition(FlexSprayPosition.TOP_RIGHT, flexSprayTile) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        bindings.subscribeBindingOn(
            observeNestedValue(FlexSprayMcpOptionDataSourceImpl::observeBottomLeftTile),
            { flexSprayTile -> flexSprayView.setTileForPosition(FlexSprayPosition.BOTTOM_LEFT, flexSprayTile) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        bindings.subscribeBindingOn(
            observeNestedValue(FlexSprayMcpOptionDataSourceImpl::observeBottomRightTile),
            { flexSprayTile -> flexSprayView.setTileForPosition(FlexSprayPosition.BOTTOM_RIGHT, flexSprayTile) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        bindings.subscribeBindingOn(
            observeNestedValue(FlexSprayMcpOptionDataSourceImpl::observeType),
            flexSprayView::setType,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // combineLatest waits until both the items and the selected index have emitted, then
        // re-emits on any change of either. Example: items emits three slots, then the index emits
        // 1, giving setItems(slots, 1); the index then becomes 2, giving setItems(slots, 2) with
        // the same list.
        bindings.subscribeBindingOn(
            Observable.combineLatest(
                observeNestedValue(FlexSprayMcpOptionDataSourceImpl::getChipItems),
                observeNestedValue(FlexSprayMcpOptionDataSourceImpl::selectedFlexSpraySlotIndex)
            ) { items, selected -> Pair(items, selected) },
            { chipControl.setItems(it.first, it.second) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // A tapped position goes to selectSlot; the highlighted chip is redrawn from the combined
        // stream above when selectedFlexSpraySlotIndex emits.
        chipControl.setItemSelectedAction { position -> modelSubject.get().selectSlot(position) }

        return flexSprayBinding.root
    }

    /**
     * Takes a View so it can be passed as a click-listener reference; the view itself is not read.
     */
    private fun onItemClicked(view: View) {
        modelSubject.get().onInfoButtonClicked()
    }
}
