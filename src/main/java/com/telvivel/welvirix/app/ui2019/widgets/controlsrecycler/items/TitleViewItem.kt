/*
 * Builds a heading row for a RecyclerView list of controls. The immutable item carries the text,
 * an optional background color, a text style, an optional icon and its click callback, and
 * bindView copies them into a TitleViewHolder. The companion descriptor supplies both the view
 * type id and the holder factory, so every TitleViewItem shares one view type and one layout. The
 * adapter compares items through isSameItem and hasSameContent, while equals and hashCode cover
 * all six constructor properties.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import app.ui.binding.TitleViewItemBinding
import viewholder.ViewHolderCreator

class TitleViewItem(
    val id: Int,
    val title: String?,
    @ColorInt private val backgroundColor: Int? = null,
    @StyleRes private val textStyle: Int = R.style.font_title3,
    val icon: DrawableAppValue? = null,
    val iconAction: (() -> Unit)? = null
) : ControlItem {
    /**
     * Every title item returns the same value, because it is read from the one companion
     * descriptor.
     */
    override fun getItemType(): Int
        = viewTypeDescriptor.getItemViewType()

    /**
     * True when the other item is a title item with equal title, background color, icon and icon
     * callback; id and textStyle are not compared here.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean =
        (itemToCompare is TitleViewItem) &&
            title == itemToCompare.title &&
            backgroundColor == itemToCompare.backgroundColor &&
            icon == itemToCompare.icon &&
            iconAction == itemToCompare.iconAction

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // The base binding runs first with the adapter's default id; the safe cast then skips
        // content binding for holders of any other type.
        super.bindView(holder, defaultId)
        (holder as? TitleViewHolder)?.bindContent(title, backgroundColor, textStyle, icon, iconAction)
    }

    /**
     * Matches on id alone, so two title items with the same id but different text still return
     * true.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        (itemToCompare is TitleViewItem) && (id == itemToCompare.id)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so an instance of a subclass is never equal to a TitleViewItem.
        if (javaClass != other?.javaClass) return false

        other as TitleViewItem

        if (id != other.id) return false
        if (title != other.title) return false
        if (backgroundColor != other.backgroundColor) return false
        if (textStyle != other.textStyle) return false
        if (icon != other.icon) return false
        if (iconAction != other.iconAction) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals checks, with a multiplier of 31; a null title,
        // color, icon or callback contributes 0, which keeps equal items hashing alike.
        var result = id
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor ?: 0)
        result = 31 * result + textStyle
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (iconAction?.hashCode() ?: 0)
        return result
    }

    /**
     * The private constructor means holders are created only through the companion
     * createViewHolder, which inflates the binding.
     */
    class TitleViewHolder private constructor(private val binding: TitleViewItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindContent(
            text: String?,
            @ColorInt backgroundColor: Int? = null,
            @StyleRes textStyle: Int = R.style.font_title3,
            icon: DrawableAppValue?,
            iconAction: (() -> Unit)?
        ) {
            with(binding) {
                with(itemTextView) {
                    this.text = text
                    setTextAppearance(textStyle)
                }
                // A null color sets the background to null instead of keeping the previous one,
                // which matters because recycled holders still show an earlier item's state.
                root.background = backgroundColor?.let { ColorDrawable(backgroundColor) }
                itemImageView.isGone = icon == null
                icon?.let { drawable ->
                    with(itemImageView) {
                        setImageDrawable(drawable.extract(context))
                        // The listener is set only when an icon exists; a null iconAction makes
                        // the click do nothing, and without an icon the hidden view keeps whatever
                        // listener it had.
                        setOnClickListener { iconAction?.invoke() }
                    }
                }
            }
        }

        companion object : ViewHolderCreator<TitleViewHolder> {
            override fun createViewHolder(parent: ViewGroup): TitleViewHolder {
                // Passing false leaves attaching the view to the RecyclerView.
                val binding = TitleViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TitleViewHolder(binding)
            }
        }
    }

    companion object Defaults {
        // The view type id is the identity hash of this descriptor object.
        val viewTypeDescriptor: ViewHolderFactory = object : ViewHolderFactory {
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
                TitleViewHolder.createViewHolder(parent)

            // An identity hash can differ between process runs, so this id holds only within the
            // running app and must not be stored.
            override fun getItemViewType(): Int = hashCode()
        }
    }
}
