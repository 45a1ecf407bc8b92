/*
 * Describes one row of a controls list that shows a block of text with an optional background
 * colour and a text style. The item takes its view type from a shared factory. That factory builds
 * a holder by inflating a binding, and bindView passes the item's text, colour and style to the
 * holder. Two comparison methods let the list tell items apart: one matches on text, colour and
 * style, the other on id alone.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.binding.MultilineTextViewItemBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory

/**
 * Colour and style both have defaults, so a caller can pass only id and text; a null colour means
 * no background.
 */
class MultiLineTextViewItem(
    @Suppress("MemberVisibilityCanBePrivate")
    val id: Int,
    @Suppress("MemberVisibilityCanBePrivate")
    val text: String?,
    @ColorInt
    private val backgroundColor: Int? = null,
    @StyleRes private val textStyle: Int = R.style.font_body
) : ControlItem {

    override fun getItemType(): Int
        = holderFactory.getItemViewType()

    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        // Ignores id, so two items with different ids but equal text, colour and style match here.
        return itemToCompare is MultiLineTextViewItem && this.text == itemToCompare.text && backgroundColor == itemToCompare.backgroundColor && textStyle == itemToCompare.textStyle
    }

    override fun bindView(holder: ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)
        // A holder of any other type gets only the base binding.
        if (holder is MultiLineTextViewHolder) {
            holder.bind(text, backgroundColor, textStyle)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        // Matches on id only, whatever the text or styling.
        return itemToCompare is MultiLineTextViewItem && this.id == itemToCompare.id
    }

    companion object {
        val holderFactory = object : ViewHolderFactory {
            // The factory's own identity hash serves as the view type.
            override fun getItemViewType(): Int
                = hashCode()

            override fun createViewHolder(parent: ViewGroup): ViewHolder =
                MultiLineTextViewHolder.createViewHolder(parent)
        }
    }

    class MultiLineTextViewHolder private constructor(
        private val binding: MultilineTextViewItemBinding
    ) :
        ViewHolder(binding.root) {
        fun bind(
            text: String?,
            @ColorInt
            backgroundColor: Int? = null,
            @StyleRes textStyle: Int = R.style.font_body
        ) {
            binding.descriptionView.text = text
            // A null colour sets the background to null, which also clears a colour left from the
            // last time a recycled holder was bound.
            binding.root.background = backgroundColor?.let {
                ColorDrawable(it)
            }
            binding.descriptionView.setTextAppearance(textStyle)

        }

        companion object :
            ui.adapter.ViewHolderFactory<MultiLineTextViewHolder> {
            override fun createViewHolder(parent: ViewGroup): MultiLineTextViewHolder {
                // attachToParent is false because the RecyclerView adds the row to its parent
                // itself.
                val binding = MultilineTextViewItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return MultiLineTextViewHolder(binding)
            }

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means only another MultiLineTextViewItem can be equal.
        if (MultiLineTextViewItem::class.java != other?.javaClass) return false

        other as MultiLineTextViewItem

        if (id != other.id) return false
        if (text != other.text) return false
        if (backgroundColor != other.backgroundColor) return false

        return textStyle == other.textStyle
    }

    override fun hashCode(): Int {
        // For id 1 with null text, null colour and style S, this gives ((1·31)·31)·31 + S = 29791
        // + S.
        var result = id
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor ?: 0)
        result = 31 * result + textStyle
        return result
    }
}
