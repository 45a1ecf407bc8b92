/*
 * Horizontal color picker that shows a view model's color list and keeps a single checked item in
 * sync with it. It subscribes to the model's colors and selected color. Each new list goes to the
 * adapter, and a selection is applied only after the list is committed. A selection from a click
 * or the model updates the adapter's check mark, scrolls to the item and writes the color back to
 * the model. The model echoes that color back, and the matching id stops it from being applied
 * twice. Subscriptions end when the view leaves the window.
 */
package com.telvivel.welvirix.app.ui2019.widgets.colorselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging2.loggerOf
import app.ui.binding.WidgetsColorSelectorTabViewBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.LoggingBinder
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ColorSelectorView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The final true attaches the inflated layout to this FrameLayout.
     */
    private val binding: WidgetsColorSelectorTabViewBinding = WidgetsColorSelectorTabViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val viewAdapter: ColorSelectorItemViewAdapter
    private val layoutManager: LinearLayoutManager
    private val bindings = LoggingBinder()

    /**
     * Last selection applied by this view, kept apart from the adapter's check-mark position. It
     * lets repeated ids and positions be ignored.
     */
    private var selectedItemId: String? = null
    private var selectedPosition = RecyclerView.NO_POSITION
    private var viewModel: ColorSelectorContract? = null

    init {
        with(binding.colorRecyclerView) {
            // The holder reports the clicked position here, so a tap goes through the same path as
            // a selection from the model.
            viewAdapter = ColorSelectorItemViewAdapter { setSelectedPosition(it) }
            addItemDecoration(SpaceItemDecoration(0, resources.getDimension(R.dimen.space_s).toInt(), 0, 0))
            adapter = viewAdapter

            this@ColorSelectorView.layoutManager = object : LinearLayoutManager(this@ColorSelectorView.context, HORIZONTAL, false) {
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return true
                }
            }
            layoutManager = this@ColorSelectorView.layoutManager

            // With no item animator, rebinding the old and new rows swaps the check mark without a
            // change animation.
            itemAnimator = null
            overScrollMode = OVER_SCROLL_NEVER
        }
    }

    /**
     * Each stream is subscribed on the computation scheduler and handled on the main thread, since
     * the handlers touch views. Each call adds new subscriptions.
     */
    private fun bindViewModel() {
        viewModel?.let {
            // distinctUntilChanged relies on data class equality, so an unchanged model is not
            // applied again.
            bindings.subscribeBindingOn(it.observeSelectedColor().distinctUntilChanged(),
                { color ->
                    loggerOf(this).debug("selectedColor: $color")
                    setSelectedItemId(color?.itemId)
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread())

            bindings.subscribeBindingOn(it.colors(),
                { pair -> showItems(pair.first, pair.second) },
                Schedulers.computation(),
                AndroidSchedulers.mainThread())
        }
    }

    /**
     * The selection is applied in submitList's commit callback, after currentList holds the new
     * items, so the id lookup searches the new list. A null or empty list selects nothing.
     */
    private fun showItems(items: List<ColorSelectorItemModel>?, identifierToSelect: String?) {
        viewAdapter.submitList(items) {
            items?.let {
                if (it.isNotEmpty()) {
                    // Resetting the position and id lets the same selection be applied again for
                    // the new list. Without a requested id, the last item is checked.
                    selectedPosition = RecyclerView.NO_POSITION
                    selectedItemId = null
                    identifierToSelect?.let { color -> setSelectedItemId(color) } ?: setSelectedItemId(it.last().itemId)
                }
            }
        }
    }

    /**
     * Rebinds the previous and new rows so only one shows the check mark. Position -1 clears the
     * mark.
     */
    private fun updateSelection(position: Int) {
        val previousPosition = viewAdapter.selectedPosition
        viewAdapter.selectedPosition = position
        viewAdapter.notifyItemChanged(previousPosition)
        viewAdapter.notifyItemChanged(position)
    }

    /**
     * An id equal to the stored one is skipped, which ends the echo from the view model. For an
     * unknown or null id the index is -1, setSelectedPosition ignores it, and updateSelection(-1)
     * clears the check mark.
     */
    private fun setSelectedItemId(selectedItemId: String?) {
        when(selectedItemId) {
            this.selectedItemId -> loggerOf(this).debug("Color with id $selectedItemId already selected")
            else -> {
                val index = viewAdapter.currentList.indexOfFirst { it.itemId == selectedItemId }
                setSelectedPosition(index)
                if (index == RecyclerView.NO_POSITION) updateSelection(index)
            }
        }
    }

    /**
     * Acts only when the index is inside the current list and differs from the stored position.
     * Example: a list of 3 and index 1 while 0 is stored moves the mark from row 0 to row 1,
     * stores row 1's id, scrolls there and sends that model to the view model.
     */
    private fun setSelectedPosition(index: Int) {
        val newPosition = viewAdapter.currentList
        if (index in newPosition.indices && selectedPosition != index) {
            loggerOf(this).debug("Color selected at position : $index")
            updateSelection(index)
            selectedPosition = index
            selectedItemId = viewAdapter.currentList[selectedPosition].itemId
            layoutManager.scrollToPosition(selectedPosition)
            viewModel?.setSelectedColor(viewAdapter.currentList[selectedPosition])
        }
    }

    /**
     * After unbinding, nothing updates the view again unless setViewModel is called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bindings.unbindAll()
    }

    /**
     * The view model is stored before binding, because bindViewModel and setSelectedPosition read
     * it.
     */
    fun setViewModel(colorSelectorVM: ColorSelectorContract) {
        viewModel = colorSelectorVM
        bindViewModel()
    }
}
