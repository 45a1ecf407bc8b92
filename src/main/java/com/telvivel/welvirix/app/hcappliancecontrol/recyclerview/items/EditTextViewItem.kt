/*
 * Wraps an EditTextModel as a RecyclerView row. The companion factory creates an EditTextView
 * holder with a full-width layout and a bottom margin, and bindView hands the item's model to that
 * view.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controledittext.EditTextModel
import com.telvivel.welvirix.app.ui2019.widgets.controledittext.EditTextView
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory

class EditTextViewItem(
    val model: EditTextModel
) :
    ControlItem {

    companion object Factory {
        val viewHolderFactory: ViewHolderFactory = object : ViewHolderFactory {
            // All items of this class share this one factory object, so its hash code gives them
            // one common view type.
            override fun getItemViewType(): Int = hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val editTextView = EditTextView(parent.context)
                return EditTextViewHolder(editTextView).apply {
                    // MATCH_PARENT width, WRAP_CONTENT height and a space_m bottom margin, the
                    // same row layout that ColorChipTileContainerViewItem uses.
                    view.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                        .apply {
                            bottomMargin =
                                parent.context.resources.getDimension(R.dimen.space_m).toInt()
                        }
                }
            }
        }
    }

    class EditTextViewHolder(val view: EditTextView) : RecyclerView.ViewHolder(view)

    override fun getItemType(): Int = viewHolderFactory.getItemViewType()

    /**
     * isSameItem needs equal models, while hasSameContent needs only equal ids.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return itemToCompare is EditTextViewItem && model == itemToCompare.model
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is EditTextViewItem && model.id == itemToCompare.model.id

    /**
     * The ControlItem default runs first. Binding is skipped for holders of any other type.
     */
    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super<ControlItem>.bindView(holder, defaultId)
        if (holder is EditTextViewHolder) {
            holder.view.bindModel(model)
        }
    }
}
