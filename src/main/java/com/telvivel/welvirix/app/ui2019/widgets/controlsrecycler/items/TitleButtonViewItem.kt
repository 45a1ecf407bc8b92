/*
 * Describes a list row for the controls RecyclerView, with a title and an icon that can act as a
 * button. The item uses three different comparisons. isSameItem checks the display fields and the
 * action but not id. hasSameContent checks only id. equals and hashCode check id, title, color and
 * text style. bindView passes the display fields to TitleButtonViewHolder, which resolves the
 * title text and resets text style, icon, click handling and background on every bind.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items

import viewholder.ViewHolderCreator
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleButtonViewItemBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

class TitleButtonViewItem(
    val id: Int,
    val title: StringAppValue,
    @ColorInt private val backgroundColor: Int? = null,
    @StyleRes private val textStyle: Int = R.style.font_title3,
    @DrawableRes private val icon: Int = R.drawable.information_small_icon_hc_blue,
    private val action: (() -> Unit)? = null
) : ControlItem {
    companion object {
        val factory = object : ViewHolderFactory {
            // Identity hash of the factory singleton, which every TitleButtonViewItem shares as
            // its view type.
            override fun getItemViewType(): Int = this.hashCode()
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = TitleButtonViewHolder.createViewHolder(parent)
        }
    }

    override fun getItemType(): Int = factory.getItemViewType()
    /**
     * Identity ignores id, so two items with equal title, background, style, icon and action count
     * as the same row even when their ids differ. The adapter uses this as content equality.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean =
        itemToCompare is TitleButtonViewItem
                &&  title == itemToCompare.title
                &&  backgroundColor == itemToCompare.backgroundColor
                &&  textStyle == itemToCompare.textStyle
                &&  icon == itemToCompare.icon
                &&  action == itemToCompare.action

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)
        if (holder is TitleButtonViewHolder)
            // All five values are passed, so the holder's default parameters are not used on this
            // path.
            holder.bind(title, backgroundColor, textStyle, icon, action)
    }

    /**
     * Only ids are compared, so two items of this class with equal ids count as unchanged even
     * when their titles differ.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is TitleButtonViewItem && id == itemToCompare.id

    // icon and action are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TitleButtonViewItem

        if (id != other.id) return false
        if (title != other.title) return false
        if (backgroundColor != other.backgroundColor) return false
        return textStyle == other.textStyle
    }

    /**
     * Follows equals field for field, with a null color counted as 0. Example: id 1, title hash 5,
     * no color and style 3 give 36, then 1116, then 34599.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + (backgroundColor ?: 0)
        result = 31 * result + textStyle
        return result
    }

    class TitleButtonViewHolder private constructor(
        private val binding: TitleButtonViewItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object : ViewHolderCreator<TitleButtonViewHolder> {
            override fun createViewHolder(parent: ViewGroup): TitleButtonViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = TitleButtonViewItemBinding.inflate(inflater, parent, false)
                return TitleButtonViewHolder(binding)
            }
        }
        fun bind(title: StringAppValue,
                 @ColorInt backgroundColor: Int? = null,
                 @StyleRes textStyle: Int = R.style.font_title3,
                 @DrawableRes icon: Int = R.drawable.information_small_icon_hc_blue,
                 action: (() -> Unit)? = null) {
            // The StringAppValue is turned into text using the text view's context.
            binding.itemText.text = title.extract(binding.itemText.context)
            binding.itemText.setTextAppearance(textStyle)
            binding.itemImage.setImageResource(icon)
            // A listener is attached even when there is no action, and the call inside it is
            // null-safe.
            binding.itemImage.setOnClickListener { action?.invoke() }
            // This must run after setOnClickListener, which marks the view clickable. With no
            // action, it turns clickability back off.
            binding.itemImage.isClickable = action != null
            // A null color clears any background left on a recycled row.
            binding.root.background = backgroundColor?.let { ColorDrawable(it) }
        }
    }
}
