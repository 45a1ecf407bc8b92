/*
 * Shows a SelectionTileModel through Compose. Instances come only from the Factory companion,
 * which wraps a new ComposeView, and each bind swaps in a SelectionTile for the given model.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.selectionTile

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.core.uicomponents.views.tiles.SelectionTile
import com.telvivel.welvirix.core.uicomponents.views.tiles.SelectionTileModel
import viewholder.ViewHolderCreator

class SelectionTileViewHolder private constructor(private val composeView: ComposeView) :
    RecyclerView.ViewHolder(composeView.rootView) {

    fun bind(itemModel: SelectionTileModel) {
        // Each call replaces the previous composition content, so a recycled holder shows only the
        // latest model.
        composeView.setContent { SelectionTile(itemModel) }

    }

    companion object Factory : ViewHolderCreator<SelectionTileViewHolder> {
        override fun createViewHolder(parent: ViewGroup): SelectionTileViewHolder {
            return SelectionTileViewHolder(composeView = ComposeView(parent.context))
        }
    }
}
