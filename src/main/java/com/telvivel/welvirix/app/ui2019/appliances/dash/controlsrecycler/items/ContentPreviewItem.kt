/*
 * Shows a list of content preview models as one row of the controls list, backed by a
 * ContentPreviewView built in code. The companion factory gives all instances one view type and
 * creates the holder. bindView pushes the whole list into that holder's view.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.fridgecontentpreview.ContentPreviewItemModel
import com.telvivel.welvirix.app.ui2019.widgets.fridgecontentpreview.ContentPreviewView

class ContentPreviewItem(
    val model: List<ContentPreviewItemModel>,
) : ControlItem {

    override fun getItemType(): Int =
        viewHolderFactory.getItemViewType()

    /**
     * The list comparison checks size and then each element in order with its equals.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return itemToCompare is ContentPreviewItem
                && model == itemToCompare.model
    }

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // A fixed id goes to the super binding in place of whatever defaultId the caller passes.
        super.bindView(holder, R.id.dash_appliance_content_preview)

        if (holder is ContentPreviewViewHolder) {
            holder.view.setItemModels(model)
        }
    }

    /**
     * Any two ContentPreviewItems count as the same content, so a change is detected only through
     * the list comparison in isSameItem.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        return itemToCompare is ContentPreviewItem
    }

    companion object {
        private val viewHolderFactory = object : ViewHolderFactory {
            // The identity hash of this factory object serves as the view type
            override fun getItemViewType(): Int =
                hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val context = parent.context
                val view = ContentPreviewView(context)
                return ContentPreviewViewHolder(view)
            }
        }

        val viewType: ViewHolderFactory
            get() = viewHolderFactory
    }

    class ContentPreviewViewHolder(
        val view: ContentPreviewView
    ) : RecyclerView.ViewHolder(view)
}
