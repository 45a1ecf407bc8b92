/*
 * Supplies a ViewPager with one page per IntroductionPagerModel, inflating a view that shows the
 * model's description text and image resolved against the container's context.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.ui.binding.IntroductionItemViewBinding

class IntroductionPagerAdapter(
    private val models: List<IntroductionPagerModel>
) : PagerAdapter() {

    override fun getCount(): Int = models.size

    /**
     * instantiateItem returns the page view itself as its key, so a view matches only when it is
     * that same key.
     */
    override fun isViewFromObject(view: View, objectView: Any) = view == objectView

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val model = models[position]
        val view = IntroductionItemViewBinding.inflate(LayoutInflater.from(container.context)).apply {
            textView.text = model.description.extract(container.context)
            imageView.setImageDrawable(model.image.extract(container.context))
        }.root
        container.addView(view)
        return view
    }

    /**
     * The key here is the view from instantiateItem; the type check means any other object passed
     * is ignored rather than removed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        if (view is View) {
            container.removeView(view)
        }
    }
}
