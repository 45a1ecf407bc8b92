/*
 * Turns a program tile model into one row of the controls recycler. Its companion factory gives
 * the view type and builds a ProgramTileView in code, and bindView hands that view the model after
 * the shared ControlItem binding. Tiles differ from the other rows here only in their view and
 * their smaller bottom spacing.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile.ProgramTileModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile.view.ProgramTileView

class ProgramTileItem(val model: ProgramTileModel) : ControlItem {

    /**
     * Every tile item shares the factory's single view type, so tile holders are reused among
     * tiles.
     */
    override fun getItemType() = getFactory().getItemViewType()

    /**
     * Identity rests on model equality, so a changed model makes the item a different item rather
     * than the same item with new content.
     */
    override fun isSameItem(itemToCompare: ControlItem) = itemToCompare is ProgramTileItem && this.model == itemToCompare.model

    override fun bindView(holder: RecyclerView.ViewHolder, @IdRes defaultId: Int) {
        // A fixed id replaces the defaultId argument in the interface's default bindView call.
        super.bindView(holder, R.id.dash_appliance_favorite_programs)


        // Only a matching tile holder is handed the model; other holders are left with just the
        // super binding.
        if (holder is ProgramTileViewHolder) {
            holder.view.bind(model)
        }
    }

    /**
     * Any two tile items pass this check, so content comparison never looks at the model.
     */
    override fun hasSameContent(itemToCompare: ControlItem) = itemToCompare is ProgramTileItem

    class ProgramTileViewHolder(val view: ProgramTileView) : RecyclerView.ViewHolder(view)

    companion object {
        private val factory = object : ViewHolderFactory {

            // The factory object's own hash acts as the view type.
            override fun getItemViewType(): Int = hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val holder = ProgramTileViewHolder(ProgramTileView(parent.context))

                // Full width and wrapped height, with only a small bottom margin and no side
                // margins.
                holder.view.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    bottomMargin = holder.view.resources.getDimensionPixelSize(R.dimen.space_s)
                }

                return holder
            }
        }

        fun getFactory() = factory
    }
}
