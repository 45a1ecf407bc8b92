/*
 * Shows a titled group of flat chip tiles as one RecyclerView row, using a Compose view hosted
 * inside the row. The companion's single factory builds the row view and its holder, and bindView
 * passes the item's model into that view through bind. The view keeps the title, chip list and
 * selected chip in Compose state, so both bind and chip taps trigger recomposition. A tap marks
 * the tapped chip selected, clears the previously selected one, and then runs the chip's own click
 * action.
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
import com.telvivel.welvirix.app.hcappliancecontrol.data.ChipTileContainerModel
import com.telvivel.welvirix.app.hcappliancecontrol.views.ChipTileContainer
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.core.uicomponents.views.chips.flat.ChipFlatTile
import com.telvivel.welvirix.core.uicomponents.views.chips.flat.ChipFlatTileModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty

class ChipTileContainerViewItem (
    val model: ChipTileContainerModel
) : ControlItem {

    companion object {
        /**
         * One factory object is shared by every instance, so all items of this class report the
         * same view type and their rows can be recycled among each other.
         */
        private val factory = object : ViewHolderFactory {
            override fun getItemViewType(): Int {
                // the hash of this factory instance serves as the view type
                return hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val view = ChipTileContainerView(parent.context)
                return ChipTileContainerViewHolder(view).also {
                    // Rows fill the list width, wrap their height and are separated by a bottom
                    // margin of space_m.
                    it.containerView.rootView.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin = parent.context.resources.getDimension(R.dimen.space_m).toInt()
                    }
                }
            }
        }

        fun getFactory(): ViewHolderFactory = factory
    }

    override fun getItemType(): Int {
        return factory.getItemViewType()
    }

    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        // This check requires the whole models to be equal, while hasSameContent below only
        // compares model ids.
        return itemToCompare is ChipTileContainerViewItem && model == itemToCompare.model
    }

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)

        if (holder is ChipTileContainerViewHolder) {
            // Binding only happens for holders created by this class's factory; other holder types
            // are left unchanged.
            holder.containerView.bind(model)
        }
    }


    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        return itemToCompare is ChipTileContainerViewItem && model.id == itemToCompare.model.id
    }

    private class ChipTileContainerViewHolder(
        val containerView: ChipTileContainerView
    ) : RecyclerView.ViewHolder(containerView.rootView)

    class ChipTileContainerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
    ) : AbstractComposeView(context, attrs, defStyle) {

        private var title: StringAppValue by mutableStateOf(StringAppValueEmpty)
        private var chips: List<ChipFlatTileModel> by mutableStateOf(listOf())
        private var selectedChip: ChipFlatTileModel? by mutableStateOf(null)

        /**
         * Example: chips [A(selected), B, C] with selectedChip A and index 2 give [A, B, C
         * selected], then A is found at 0 and replaced by an unselected copy, leaving C as
         * selectedChip. An index past the end does nothing.
         */
        private val onSelect: (Int) -> Unit = { index ->
            if (index < chips.size) {
                val tempChips = chips.toMutableList()
                val selectedChipModel = chips[index].copy(selected = true)
                tempChips[index] = selectedChipModel

                val oldSelectedChip = selectedChip
                // indexOf matches by equality, so the previous chip is only cleared if an equal
                // entry is still in the list.
                val oldSelectedChipIndex = tempChips.indexOf(oldSelectedChip)
                // Tapping the chip that is already selected skips the clearing, so it stays
                // selected.
                if (
                    oldSelectedChipIndex != -1
                    && oldSelectedChip != null
                    && index != oldSelectedChipIndex
                ) {
                    tempChips[oldSelectedChipIndex] = oldSelectedChip.copy(selected = false)
                }

                selectedChip = selectedChipModel
                chips = tempChips.toList()
            }
        }

        init {
            // The composition is released when the lifecycle of the view tree ends, and
            // onDetachedFromWindow also disposes it earlier.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

        @Composable
        override fun Content() {
            ChipTileContainer(
                title = title
            ) {
                chips.forEachIndexed { index, chipTileModel ->

                    val clickedListener: () -> Unit = {
                        onSelect(index)
                        chipTileModel.clickAction?.invoke()
                    }

                    // The tile gets a copy whose click action first updates selection and then
                    // calls the original action. The stored model keeps the original action, so
                    // the wrappers do not stack up across recompositions.
                    ChipFlatTile(
                        itemModel = chipTileModel.copy(clickAction = clickedListener)
                    )
                }
            }
        }
                
        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            disposeComposition()
        }

        fun bind(model: ChipTileContainerModel) {
            title = model.title
            chips = model.tiles
            // The selected chip comes from the first tile flagged as selected; it is null when no
            // tile is flagged.
            selectedChip = chips.firstOrNull { it.selected }
        }
    }
}
