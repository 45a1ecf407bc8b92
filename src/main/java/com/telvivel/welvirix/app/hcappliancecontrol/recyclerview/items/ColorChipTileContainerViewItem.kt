/*
 * Shows a titled group of colour chips as one RecyclerView row, with Compose drawing inside a
 * classic view. The companion factory builds the holder and the row layout, and bindView pushes
 * the item's model into the view. The view keeps title, chips and current selection in Compose
 * state, so changing them redraws the row. A tap first moves the selection inside the view and
 * then runs the chip's own click action.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcappliancecontrol.data.ColorChipTileContainerModel
import com.telvivel.welvirix.app.hcappliancecontrol.views.ChipTileContainer
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.core.uicomponents.views.chips.color.ColorChipTileModel
import com.telvivel.welvirix.core.uicomponents.views.chips.color.CustomColorChipTile
import com.telvivel.welvirix.core.uicomponents.views.chips.color.ColorChipTile
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty

class ColorChipTileContainerViewItem(val model: ColorChipTileContainerModel) : ControlItem {
    companion object Factory {
        val viewHolderFactory: ViewHolderFactory = object : ViewHolderFactory {
            // Returns the hash code of this single factory object, so every item of this class
            // reports the same view type and RecyclerView can reuse their holders for one another.
            override fun getItemViewType() = hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val view = ColorChipTileContainerView(parent.context)
                return ColorChipTileContainerViewHolder(view).apply {
                    // The layout params go on the view's rootView, which is also what the holder
                    // wraps. The row spans the parent's width, wraps its height and gets a bottom
                    // margin of the space_m dimension.
                    this.view.rootView.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin = parent.context.resources.getDimension(R.dimen.space_m).toInt()
                    }
                }
            }
        }
    }

    private class ColorChipTileContainerViewHolder(val view: ColorChipTileContainerView) :
        RecyclerView.ViewHolder(view.rootView)

    override fun getItemType() = viewHolderFactory.getItemViewType()

    /**
     * Compares whole models by equality, while hasSameContent below compares only ids.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return itemToCompare is ColorChipTileContainerViewItem && model == itemToCompare.model
    }

    /**
     * Runs the ControlItem default first. The model is bound only when the holder is this item's
     * own holder type; otherwise nothing more happens.
     */
    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super<ControlItem>.bindView(holder, defaultId)
        if (holder is ColorChipTileContainerViewHolder) {
            holder.view.bindModel(model)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is ColorChipTileContainerViewItem &&
            model.id == itemToCompare.model.id

    private class ColorChipTileContainerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) :
        AbstractComposeView(context, attrs, defStyle) {

        /**
         * Held in Compose state so that writes from bindModel or onSelect trigger recomposition of
         * Content.
         */
        private var title by mutableStateOf<StringAppValue>(StringAppValueEmpty)
        private var chips by mutableStateOf<List<ColorChipTileModel>>(listOf())
        private var selectedChip by mutableStateOf<ColorChipTileModel?>(null)

        // Selects the chip at the given index and deselects the previously selected one
        private val onSelect: (Int) -> Unit = { itemToSelect ->
            if (itemToSelect < chips.size) {
                // Builds a new list rather than changing the old one, so the final assignment
                // gives chips a new value. Example: with chips A(selected), B, C and index 2, C
                // becomes selected, A is found at index 0 and unselected, and selectedChip becomes
                // the new C.
                val updatedList = chips.toMutableList()
                val updatedChip = chips[itemToSelect].copy(selected = true)
                updatedList[itemToSelect] = updatedChip
                // indexOf looks up the previous selection by equality. The check against
                // itemToSelect skips the case where the same chip is tapped again, so that chip is
                // not unselected.
                with(updatedList.indexOf(selectedChip)) {
                    if (this != -1 && selectedChip != null && itemToSelect != this) {
                        updatedList[this] = selectedChip!!.copy(selected = false)
                    }
                }
                selectedChip = updatedChip
                chips = updatedList.toList()
            }
        }

        init {
            // The composition is disposed when the view tree's lifecycle is destroyed, and
            // onDetachedFromWindow below also disposes it on each detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

        @Composable
        override fun Content() {
            ChipTileContainer(
                title = title,
                content = {
                    chips.forEachIndexed { index, chip ->
                        val modifiedChipTileModel = chip.copy(clickAction = {
                            onSelect(index)
                            chip.clickAction?.invoke()
                        })
                        // isCustom alone chooses between the two tile composables. Both get the
                        // copy whose click first updates the selection and then calls the chip's
                        // original action, if there is one.
                        if (chip.isCustom) {
                            CustomColorChipTile(
                                itemModel = modifiedChipTileModel
                            )
                        } else {
                            ColorChipTile(
                                itemModel = modifiedChipTileModel
                            )
                        }
                    }
                }
            )
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            disposeComposition()
        }

        /**
         * selectedChip becomes the first tile marked selected, or null if none is. Later onSelect
         * calls rely on it to find which tile to unselect.
         */
        fun bindModel(model: ColorChipTileContainerModel) {
            title = model.title
            chips = model.tiles
            selectedChip = chips.find { it.selected }
        }
    }
}
