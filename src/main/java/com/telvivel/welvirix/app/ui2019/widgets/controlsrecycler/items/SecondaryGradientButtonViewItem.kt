/*
 * Describes one button row for the controls RecyclerView: the item holds a title, an optional
 * background color, a style resource and a click callback. The shared factory reports the row's
 * view type and builds its holder. When the adapter binds, bindView passes the item's values to
 * SecondaryGradientButtonViewHolder, which inflates its binding once and rewrites background,
 * style, text and listener on every bind.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items

import viewholder.ViewHolderCreator
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SecondaryGradientButtonBinding
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import style.ButtonStyleApplier

data class SecondaryGradientButtonViewItem(
    val title: String?,
    @ColorInt val bgColor: Int? = null,
    @StyleRes val buttonStyle: Int,
    val clickAction: () -> Unit
) : ControlItem {
    companion object {
        val factory = object : ViewHolderFactory {
            // Hash of the single factory object, so every item of this class reports the same view
            // type, fixed for the process lifetime.
            override fun getItemViewType(): Int = this.hashCode()
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = SecondaryGradientButtonViewHolder.createViewHolder(parent)
        }
    }

    override fun getItemType(): Int = factory.getItemViewType()
    /**
     * Data-class equality compares all four properties, clickAction included, so items holding
     * different callback objects do not count as the same.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean = this == itemToCompare
    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)
        // Holders of any other type are skipped without error.
        if (holder is SecondaryGradientButtonViewHolder) holder.bind(
            title,
            bgColor,
            buttonStyle,
            clickAction
        )
    }
    /**
     * Always true: isSameItem has already compared every property, so there is nothing more to
     * compare.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean = true

    class SecondaryGradientButtonViewHolder private constructor(
        private val binding: SecondaryGradientButtonBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object : ViewHolderCreator<SecondaryGradientButtonViewHolder> {
            override fun createViewHolder(parent: ViewGroup): SecondaryGradientButtonViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding =
                    SecondaryGradientButtonBinding.inflate(inflater, parent, false)
                return SecondaryGradientButtonViewHolder(binding)
            }
        }

        fun bind(
            title: String?,
            @ColorInt bgColor: Int?,
            @StyleRes buttonStyle: Int,
            clickAction: () -> Unit
        ) {
            // A null color sets the background to null, which clears any color left on a recycled
            // row.
            binding.root.background = bgColor?.let { ColorDrawable(it) }
            binding.moreButton.let {
                ButtonStyleApplier.applyStyle(it, buttonStyle)
                it.text = title
                // The listener is replaced on every bind, so a reused holder runs the current
                // item's callback.
                it.setOnClickListener { clickAction() }
            }
        }
    }
}
