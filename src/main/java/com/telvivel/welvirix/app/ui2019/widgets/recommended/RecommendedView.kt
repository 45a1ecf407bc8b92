/*
 * Shows recommended items as a horizontally paged carousel with a page indicator. At construction
 * it sizes the pager from screen density and an optional accessibility scale factor, attaches the
 * adapter, and keeps the indicator in step with page changes. setModels replaces the adapter's
 * items and updates the indicator's page count.
 */
package com.telvivel.welvirix.app.ui2019.widgets.recommended

import app.ui.elevation.ElevationProvider
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted.ModelListBindable
import app.ui.binding.RecommendedViewBinding
import app.toggles.FeatureToggleChecker
import org.koin.java.KoinJavaComponent

class RecommendedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ModelListBindable<RecommendedViewItemModel> {

    private val pagerAdapter = RecommendedPagerAdapter()

    /**
     * Inflated with attachToRoot true, so the layout is added directly into this ConstraintLayout.
     */
    private val binding = RecommendedViewBinding
        .inflate(LayoutInflater.from(context), this, true)

    private val getAccessibilityFontScaleUC: ElevationProvider by KoinJavaComponent.inject(
        ElevationProvider::class.java
    )

    private val featureToggleChecker: FeatureToggleChecker by KoinJavaComponent.inject(
        FeatureToggleChecker::class.java
    )

    init {

        val elevationScaleFactor = if (featureToggleChecker.isEnabled(FeatureToggle.ACCESSIBILITY_RESIZE_REFLOW)) {
            getAccessibilityFontScaleUC.getElevation()
        } else {
            1.0f
        }

        val scaledDensity = resources.displayMetrics.density

        val minimumHeight = (117.0f * scaledDensity).toInt()
        // The height is the larger of 156 dp times the scale factor and 117 dp. With factor 1 this
        // is 156 dp, or 468 px at density 3. The 117 dp floor applies only when the factor is
        // below 0.75.
        val contentAwareHeight = (156.0f * scaledDensity * elevationScaleFactor).toInt()
        val computedHeight = maxOf(contentAwareHeight, minimumHeight)
        binding.viewPager.layoutParams.height = computedHeight
        binding.viewPager.pageMargin = binding.viewPager.resources.getDimension(R.dimen.space_m).toInt()
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.pageControlIndicator.activePage.set(position)
            }
        })
        // Starts the indicator on the first page, because the listener fires only on later page
        // changes.
        binding.pageControlIndicator.activePage.set(0)
    }

    override fun setModels(models: List<RecommendedViewItemModel>) {
        pagerAdapter.items = models
        binding.pageControlIndicator.apply {
            // The indicator appears only when there is more than one model to page through.
            visibility = if (models.size > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setPageCount(models.size)
        }
    }

}
