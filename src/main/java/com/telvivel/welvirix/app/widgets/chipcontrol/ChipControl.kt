package com.telvivel.welvirix.app.widgets.chipcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.telvivel.welvirix.app.AppStyleables
import app.ui.binding.WidgetsChipControlBinding
import app.logging2.loggerOf

class ChipControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetsChipControlBinding.inflate(LayoutInflater.from(context), this)

    private var itemSelectedAction: ((Int) -> Unit)? = null

    private var alwaysSelect = false
    private var roundedIcons = false
    private var tileType: ChipTileType = ChipTileType.FLAT
    private var selectedIndex: Int = NO_INDEX

    init {
        // Styleable indices: 0 type, 1 horizontal bias, 2 always select, 3 rounded icons. A type
        // value outside ChipTileType throws.
        with(context.theme.obtainStyledAttributes(attrs, AppStyleables.Styleables.ChipControl, 0, 0)) {

            /* Initialize always selected property */
            alwaysSelect = getBoolean(2, false)

            /* Initialize rounded icons property */
            roundedIcons = getBoolean(3, false)

            /* Initialize horizontal bias property */
            binding.chipControlFlow.setHorizontalBias(getFloat(1, 0F))

            /* Initialize type */
            tileType = ChipTileType.values()[getInt(0, 0)]

            // The TypedArray must not be read after recycle.
            recycle()
        }
    }

    private fun removeChips() {
        // Flow only references ids, so each chip is removed from both the helper and this layout.
        binding.chipControlFlow.referencedIds?.forEach { referencedId ->
            getViewById(referencedId)?.let { view ->
                binding.chipControlFlow.removeView(view)
                removeView(view)
            }
        }
    }

    private fun onChipClicked(
        items: List<ChipTileData>,
        item: ChipTileData,
        view: View,
    ) {

        // The state is read before the loop below clears every child, including this view.
        val selected = view.isSelected
        children.forEach { child ->
            child.isSelected = false
        }
        // With alwaysSelect, tapping the selected chip keeps it selected instead of toggling it
        // off.
        if (alwaysSelect) {
            updateSelection(items, item)
            view.isSelected = true
        } else if (selected) {
            updateSelection(items, null)
            view.isSelected = false
        } else {
            updateSelection(items, item)
            view.isSelected = true
        }
    }

    private fun preselect(items: List<ChipTileData>, preselectedIndex: Int) {
        if (preselectedIndex >= 0 && preselectedIndex < items.size) {
            // Chips are matched to items by position, because setItems adds them in item order.
            if (preselectedIndex < binding.chipControlFlow.referencedIds.size) {
                val item = items[preselectedIndex]
                val view = getViewById(binding.chipControlFlow.referencedIds[preselectedIndex])
                // Preselection goes through the click path, so itemSelectedAction fires if it is
                // already set.
                onChipClicked(items, item, view)
            } else {
                loggerOf(this).warn("Failed to preselect Chip, because there is no Chip at index %s", preselectedIndex)
            }
        } else {
            loggerOf(this).warn("Failed to preselect item at index %s", preselectedIndex)
        }
    }

    private fun updateSelection(items: List<ChipTileData>, item: ChipTileData? = null) {
        item?.let { notNullItem ->
            val index = items.indexOf(notNullItem)
            // Selecting the same index again is silent. Clearing the selection always fires
            // NO_INDEX, even when nothing was selected.
            if (index != selectedIndex) {
                selectedIndex = index
                itemSelectedAction?.invoke(index)
            }
        } ?: run {
            selectedIndex = NO_INDEX
            itemSelectedAction?.invoke(NO_INDEX)
        }
    }

    private fun isIconShown(item: ChipTileData): Boolean {
        // Rounded-icon mode counts as showing an icon even without a drawable, which gives the
        // text its start padding.
        return roundedIcons || item.drawable != null
    }

    /**
     * Sets action triggered when item is selected.
     *
     * @param action action that is triggered when the item is selected.
     */
    fun setItemSelectedAction(action: (Int) -> Unit) {
        itemSelectedAction = action
    }

    /**
     * Sets chip tile items.
     *
     * @param items chip tile items to be displayed within the [ChipControl].
     * @param preselectedIndex sets state of the corresponding chip tile to selected. Value of [NO_INDEX]
     * will disable preselect chip.
     */
    fun setItems(items: List<ChipTileData>, preselectedIndex: Int = NO_INDEX) {
        /* Clear all previous chip tiles from the view and the helper */
        removeChips()
        // Without preselection the new chips start unselected, so the next tap is always reported.
        // With preselection the old index stays, so re-setting the same selection is silent.
        if (preselectedIndex == NO_INDEX) {
            selectedIndex = NO_INDEX
        }

        /* Add newly created chip tiles */
        items.forEach { item ->
            val chipIconView = ChipTile(context)
            chipIconView.id = View.generateViewId()
            chipIconView.isEnabled = item.enabled
            chipIconView.setChipTileType(tileType)
            chipIconView.setChipIcon(item.drawable)
            chipIconView.setChipText(item.text, isIconShown(item))
            chipIconView.setRoundedIconShown(roundedIcons)
            // The listener captures this items list, so indices refer to the list passed in this
            // call.
            chipIconView.setOnClickListener { view -> onChipClicked(items, item, view) }
            chipIconView.setIconColor(item.iconTintSelector)

            addView(chipIconView)
            binding.chipControlFlow.addView(chipIconView)
        }

        if (preselectedIndex != NO_INDEX) {
            preselect(items, preselectedIndex)
        }
    }
}
