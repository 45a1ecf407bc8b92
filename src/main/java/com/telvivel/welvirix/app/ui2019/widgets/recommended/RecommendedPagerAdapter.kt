/*
 * Supplies ViewPager pages for recommended items. Assigning the item list notifies the pager,
 * which then calls instantiateItem per page; that method inflates the page, fills the title,
 * description and background, and adds it to the container. After the first layout pass it limits
 * the description to the lines that fit the container height, at most six.
 */
package com.telvivel.welvirix.app.ui2019.widgets.recommended

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.viewpager.widget.PagerAdapter
import com.telvivel.welvirix.android.release.R
import app.ui.binding.RecommendedViewItemBinding

class RecommendedPagerAdapter : PagerAdapter() {
    var items: List<RecommendedViewItemModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        if (view is View) {
            container.removeView(view)
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent, then added to the container below only when an item exists
        // for the position.
        val itemBinding = RecommendedViewItemBinding.inflate(LayoutInflater.from(container.context))

        items.getOrNull(position)?.let { itemModel ->
            val itemDescriptionVerticalPadding = container
                .context
                .resources
                .getDimension(R.dimen.space_s) * 2 + (container
                .context
                .resources
                .getDimension(R.dimen.space_l))

            itemBinding.titleTextView.text = itemModel.title.extract(itemBinding.root.context)

            itemBinding.descriptionTextView.text = itemModel.description.extract(itemBinding.root.context)

            itemBinding.backgroundImageView.setImageDrawable(
                itemModel.backgroundImage.extract(itemBinding.root.context)
            )

            // The listener removes itself on its first call, so the line limit is computed once
            // per page, after the title has been laid out.
            itemBinding.descriptionTextView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        itemBinding.descriptionTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // Subtracts the title height and the padding (two small spaces plus one
                        // large space) from the container height. For example, 400 − 60 − 80 = 260
                        // px with a 40 px line height gives 6 lines after integer division, and
                        // more than six lines is capped at 6.
                        val availableTextHeight = container
                            .height - itemBinding.titleTextView.layout.height - itemDescriptionVerticalPadding.toInt()
                        val maxDescriptionLinesNumberByHeight = (availableTextHeight / itemBinding
                            .descriptionTextView.lineHeight)
                        itemBinding.descriptionTextView.let {
                            it.maxLines = if (maxDescriptionLinesNumberByHeight > 6) 6 else maxDescriptionLinesNumberByHeight
                            it.ellipsize = TextUtils.TruncateAt.END
                        }
                    }
                })

            itemBinding.root.setOnClickListener {
                invokeItemClick(itemModel, it)
            }

            container.addView(itemBinding.root)
        }

        return itemBinding.root
    }

    private fun invokeItemClick(model: RecommendedViewItemModel, view: View) {
        model.clickAction()
    }

    /**
     * A page's key object is its root view, so the view and its key are compared directly.
     */
    override fun isViewFromObject(view: View, objectView: Any): Boolean {
        return view == objectView
    }

}
