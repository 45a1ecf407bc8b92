/*
 * Displays one media model as a recycler row. The companion factory builds a MediaLastItemView
 * holder that spans the full width, wraps its height and sets no margins. bindView passes the
 * model to bindModel. The item's type is taken from that factory, so items and holders match up.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.media.MediaLastItemModel
import com.telvivel.welvirix.app.ui2019.widgets.media.MediaLastItemView

class MediaLastItem(private val model: MediaLastItemModel) : ControlItem {
    override fun getItemType(): Int {
        return viewType.getItemViewType()
    }

    override fun isSameItem(itemToCompare: ControlItem): Boolean =
        itemToCompare is MediaLastItem && model == itemToCompare.model

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // Binds under the media row's own id instead of defaultId.
        super.bindView(holder, R.id.dash_appliance_media_last_item)

        if (holder is MediaLastItemViewHolder) {
            // This row hands the model over with bindModel, while the other rows use a setter.
            holder.view.bindModel(model)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is MediaLastItem

    companion object {
        val viewType: ViewHolderFactory = object :
            ViewHolderFactory {
            override fun getItemViewType(): Int {
                // This is the factory singleton's identity hash, which is shared by every
                // MediaLastItem.
                return hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return MediaLastItemViewHolder(MediaLastItemView(parent.context)).apply {
                    // These are plain layout params without margin adjustments, so this row is not
                    // inset like the status and monitoring rows.
                    view.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        }
    }

    class MediaLastItemViewHolder(val view: MediaLastItemView) : RecyclerView.ViewHolder(view)
}
