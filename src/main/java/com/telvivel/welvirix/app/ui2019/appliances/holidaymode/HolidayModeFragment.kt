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
     * The view model is created with this screen's identifier argument as its parameter.
     */
    private val viewModel by viewModel<HolidayModeViewModel> { parametersOf(args.identifier) }
    override val title get() = viewModel.holidayModeSettingsPath
    override fun getViewModel(): AnalyticsDataProvider = viewModel.analyticsDataProvider()

    private fun initBindings() {

        binding.holidayModeInfoBox.setTextFont(R.style.font_caption1)

        // Values are produced on the computation scheduler and delivered on the main thread, where
        // the views are updated.
        resumeSubscriptions.bind(viewModel.getDescriptionText(), {
            binding.description.setText(it.extract(requireContext()))
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.bind(viewModel.getButtonText(), {
            binding.startStopButton.setText(it.extract(requireContext()))
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.bindCommand(viewModel.getButtonCommand(), binding.startStopButton)

        // Each emission builds a new adapter from the latest page models.
        resumeSubscriptions.bind(viewModel.getIntroductionPagerModels(), { introductionPagerModel ->
            val pagerAdapter = IntroductionPagerAdapter(introductionPagerModel)
            binding.introductionViewPager.adapter = pagerAdapter
            val pageControlIndicator = binding.introductionPageControlIndicator

            binding.introductionViewPager.c(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    binding.introductionPageControlIndicator.activePage.set(position)
                }
            })

            // The indicator is configured only when there are two or more pages. With zero or one
            // page, its settings are left unchanged.
            if (introductionPagerModel.size > 1) {
                pageControlIndicator.fillPages = false
                pageControlIndicator.pageCount = introductionPagerModel.size
                // Starts the indicator on the first page to match the new adapter.
                pageControlIndicator.activePage.set(0)
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.bind(viewModel.observeHolidayModeValue(), {
            // The info box is shown only while holiday mode is active.
            binding.holidayModeInfoBox.isVisible = it
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    override fun onResume() {
        super.onResume()
        initBindings()
    }
}
