/*
 * Shows the onboarding steps in a pager with a page indicator and a next button, all kept in step
 * with the view model's selected step. Swipes reach the view model through the page callback. The
 * view model's selected-index stream then drives the pager and indicator back. The button title
 * and click action also come from the view model. Bindings are made once the view exists, while
 * the adapter is attached again on every start.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.steps

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.binding.OnboardingStepsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class OnboardingStepsFragment :
    BaseFragment(R.layout.fragment_onboarding_steps),
    Refreshable {
    private val binding by viewBinding(OnboardingStepsBinding::bind)
    private val viewModel by viewModel<OnboardingStepsVM>()

    /**
     * Forwards user swipes to the view model. The same callback object is unregistered and
     * registered again, so it is never attached twice.
     */
    private val pageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // When the view model moves the pager itself, the new position already equals the
                // selected index, so this check stops that change from being selected and tracked
                // a second time.
                if (position != viewModel.selectedIndex) {
                    viewModel.selectStep(position)
                }
            }
        }

    override fun refresh() {
        // Not implemented
    }

    override fun isNavigationEnabled(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPagerBinding()
        pageControlIndicatorBinding()
        buttonBinding()
    }

    override fun onStart() {
        super.onStart()
        setupViewPager()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the callback so the pager no longer calls into this fragment after its view is
        // gone.
        binding.fragmentOnboardingStepsViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    private fun buttonBinding() {
        // Each new title resource is resolved against the button's context before it is shown, so
        // the text follows the current step.
        resumeSubscriptions.subscribeBindingOn(viewModel.buttonTitle, { buttonTitle ->
            binding.fragmentOnboardingStepsNextButton
                .text = buttonTitle.extract(binding.fragmentOnboardingStepsNextButton.context)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        // Both clicks and the button's enabled state come from the view model's continue action,
        // which either advances a step or finishes onboarding.
        resumeSubscriptions.bindClickEnabled(
            viewModel.continueAction,
            binding.fragmentOnboardingStepsNextButton,
        )
    }

    private fun pageControlIndicatorBinding() {
        binding.fragmentOnboardingStepsPageControlIndicator.apply {
            setActiveColor(R.attr.onPrimaryColor)
            setInactiveColor(R.attr.neutralColor)
            setFillPages(false)
            // The page count is read once here, so it relies on the step list staying fixed for
            // the life of the view model.
            setPageCount(viewModel.stepCount)
        }.also { pageControl ->
            resumeSubscriptions.subscribeBindingOn(
                viewModel.selectedItem(),
                pageControl.activePage::set,
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )
        }
    }

    private fun setupViewPager() {
        val adapter = OnboardingStepsAdapter(viewModel.steps)
        binding.fragmentOnboardingStepsViewPager.apply {
            // The callback is removed before the adapter and start position are set, so this setup
            // does not count as a user scroll. It is also removed first because this runs on every
            // start.
            unregisterOnPageChangeCallback(pageChangeCallback)
            this.adapter = adapter
            setCurrentItem(viewModel.selectedIndex)
            registerOnPageChangeCallback(pageChangeCallback)
            // With three steps, every page stays within two pages of the current one, so all of
            // them stay alive.
            offscreenPageLimit = 2
        }
    }

    private fun viewPagerBinding() {
        // Moves the pager whenever the selected index changes, for example when the next button
        // advances the step.
        resumeSubscriptions.subscribeBindingOn(viewModel.selectedItem(), { index ->
            binding.fragmentOnboardingStepsViewPager.setCurrentItem(index)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }
}
