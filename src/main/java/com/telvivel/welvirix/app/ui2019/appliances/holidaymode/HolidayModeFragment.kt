/*
 * Screen for one appliance's holiday mode. The appliance id comes from the navigation args and is
 * passed to the Koin-built view model. On every resume the fragment subscribes to the view model's
 * streams through resumeSubscriptions: the description and button texts, the button command, the
 * introduction pager pages, and the holiday mode flag that shows or hides the info box. The
 * streams are subscribed on the computation scheduler, and their results reach the views on the
 * main thread. The title and the analytics provider are taken from the same view model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.holidaymode

import analytics.AnalyticsDataProvider
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionPagerAdapter
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.binding.FragmentHolidayModeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HolidayModeFragment : BaseFragment(R.layout.fragment_holiday_mode), ViewModelOwner {

    private val binding by viewBinding(FragmentHolidayModeBinding::bind)
    private val args by navArgs<HolidayModeFragmentArgs>()
    /**
     * parametersOf hands args.haIdentifier to the view model's construction, so the view model is
     * tied to the appliance being shown.
     */
    private val holidayModeViewModel by viewModel<HolidayModeViewModel> { parametersOf(args.haIdentifier) }
    override val title get() = holidayModeViewModel.getHolidayModeSettingsPath()
    override val viewModel: AnalyticsDataProvider get() = holidayModeViewModel.contextDataProvider

    /**
     * The listener is one shared field so the same instance can be removed and added again on each
     * pager emission.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // This keeps the indicator's active dot in step with the page the user swiped to.
            binding.introductionPageControlIndicator.activePage.set(position)
        }
    }

    private fun initBindings() {

        binding.infoBox.setTextFont(R.style.font_caption1)

        resumeSubscriptions.subscribeBindingOn(holidayModeViewModel.descriptionText, {
            // The emitted text value needs a Context to resolve into displayable text.
            binding.description.setText(it.extract(requireContext()))
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(holidayModeViewModel.buttonText, {
            binding.startStopButton.setText(it.extract(requireContext()))
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.bindClickEnabled(holidayModeViewModel.buttonCommand, binding.startStopButton)

        resumeSubscriptions.subscribeBindingOn(holidayModeViewModel.introductionPagerModels, { introductionPagerModel ->
            val pagerAdapter = IntroductionPagerAdapter(introductionPagerModel)
            // Each emission of pager models builds a new adapter, which replaces the pages shown
            // before.
            binding.introductionViewPager.adapter = pagerAdapter
            val pageControlIndicator = binding.introductionPageControlIndicator

            // Removing before adding keeps exactly one listener attached when pages are emitted
            // again or the fragment resumes again.
            binding.introductionViewPager.removeOnPageChangeListener(pageChangeListener)
            binding.introductionViewPager.addOnPageChangeListener(pageChangeListener)

            // The indicator is set up only for two or more pages. For example, three models give a
            // page count of 3 with page 0 active. A single page leaves the indicator as it was.
            if (introductionPagerModel.size > 1) {
                pageControlIndicator.setFillPages(false)
                pageControlIndicator.setPageCount(introductionPagerModel.size)
                pageControlIndicator.activePage.set(0)
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(holidayModeViewModel.observeHolidayModeValue(), {
            // The info box is visible only while holiday mode is reported as active.
            binding.infoBox.isVisible = it
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    override fun onResume() {
        super.onResume()
        // The bindings are rebuilt on every resume. The listener handling above is written so that
        // repeating this setup does not stack listeners.
        initBindings()
    }
}
