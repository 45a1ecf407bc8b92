/*
 * Supplies the pages of the appliance onboarding ViewPager from a fixed list of step models,
 * inflating one page view per step on demand. Each page is filled from an
 * OnboardingSettingStepModel: headline, description and image hide themselves when empty, setting
 * items go into a settings list view, feature tiles into a RecyclerView with spacing between rows,
 * and teasers into a teaser view. The page's root View serves as its key object, so
 * instantiateItem returns the view it added and destroyItem removes that same view.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.ui.binding.HomeApplianceOnBoardingSettingStepBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcteasers.views.TeaserViewAdapter
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.step.BaseOnboardingStep
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.step.OnboardingSettingStepModel
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel

class OnboardingPagerAdapter(private val models: List<BaseOnboardingStep>) : PagerAdapter() {

    private fun createStepView(context: Context, currentItem: OnboardingSettingStepModel): View {
        val layoutBinding = HomeApplianceOnBoardingSettingStepBinding.inflate(LayoutInflater.from(context))
        layoutBinding.homeApplianceOnBoardingSettingStepTitle.apply {
            val headlineTxt = currentItem.headline.extract(context)
            // isNullOrBlank hides the title when extract returns null, empty or whitespace-only
            // text, so no blank gap is left in the layout.
            visibility = if (headlineTxt.isNullOrBlank()) View.GONE else View.VISIBLE
            text = headlineTxt
        }
        layoutBinding.homeApplianceOnBoardingSettingStepDescription.apply {
            val descriptionTxt = currentItem.description.extract(context)
            visibility = if (descriptionTxt.isNullOrBlank()) View.GONE else View.VISIBLE
            text = descriptionTxt
        }
        layoutBinding.homeApplianceOnBoardingSettingStepImage.apply {
            visibility = if (currentItem.image != null) View.VISIBLE else View.GONE
            setImageDrawable(currentItem.image)
        }
        // The inline view model only exposes this step's setting items; it reports a background
        // color of 0, which is fully transparent, and has nothing to release on shutdown.
        layoutBinding.homeApplianceOnBoardingSettingStepSettingsItemsView.setSettingsItemsViewViewModel(object : SettingsItemsViewViewModel {
            override fun getSettingItems() = currentItem.settingItemViewModels
            override fun getBackgroundColor2(): Int = 0
            override fun shutdown() { }
        })
        layoutBinding.homeApplianceOnboardingSettingStepRecyclerView.let {
            it.adapter = ApplianceOnboardingAdapter(currentItem.onboardingFeatureTileModels)
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Adds space_m below every tile except the last, so spacing appears only
                    // between tiles: with 3 tiles, positions 0 and 1 get the offset and 2 does
                    // not, and a single tile gets none. Views without an adapter position report
                    // NO_POSITION and are skipped.
                    val position = parent.getChildAdapterPosition(view)
                    val itemCount = parent.adapter?.itemCount ?: 0
                    if (position == RecyclerView.NO_POSITION || itemCount <= 1 || itemCount - 1 == position) return
                    // The dimension in pixels is truncated toward zero by toInt.
                    outRect.bottom = it.resources.getDimension(R.dimen.space_m).toInt()
                }
            })
        }
        layoutBinding.homeApplianceOnboardingSettingStepTeasersView.apply {
            setAdapter(TeaserViewAdapter())
            // Items are set only when there are some, and the whole teaser view is hidden when the
            // list is empty.
            if (currentItem.teaserModels.isNotEmpty()) setItemModels(currentItem.teaserModels)
            visibility = if (currentItem.teaserModels.isEmpty()) View.GONE else View.VISIBLE
        }
        return layoutBinding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        (item as? View)?.let { container.removeView(it) }
    }

    override fun getCount(): Int {
       return models.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val currentItem = models[position]
        // As an expression, this when must be exhaustive; it compiles without an else branch only
        // while OnboardingSettingStepModel covers every BaseOnboardingStep subtype, so a new step
        // type needs a branch here.
        val pagerItemView = when (currentItem) {
            is OnboardingSettingStepModel -> createStepView(container.context, currentItem)
        }
        // The page must be attached to the container here, because the pager relies on
        // instantiateItem to add it.
        container.addView(pagerItemView)
        return pagerItemView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The identity comparison works because instantiateItem returns the page View itself as
        // the key object.
        return view == `object`
    }
}
