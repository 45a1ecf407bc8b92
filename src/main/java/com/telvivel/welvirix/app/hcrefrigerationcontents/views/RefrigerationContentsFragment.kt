/*
 * Shows one appliance's refrigeration content images in a pager, with a page indicator, a
 * notifications view and a floating action button. The pager, indicator and button are set up when
 * the view is created. The view-model streams are bound on every resume through
 * resumeSubscriptions, each filtered by distinctUntilChanged and given computation and main-thread
 * schedulers. The view model owns the selected page. Page changes are written back to it only once
 * a selection exists. The first non-empty image list restores that selection, or else the page
 * matching the navigation position argument, or else page 0. Zoom scale reported by the adapter
 * switches paging on and off.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.imageui.AiButtonModel
import app.imageui.ImageModel
import app.menu.ResourceMenuProvider
import app.ui.binding.ApplianceRefrigerationContentsBinding
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.RefrigerationContentsVM
import com.telvivel.welvirix.app.ui2019.appliances.refrigerationcontents.RefrigerationContentsFragmentArgs
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import resolver.resolve

class RefrigerationContentsFragment :
    BaseFragment(R.layout.fragment_appliance_refrigeration_contents_new), ViewModelOwner {

    private val binding: ApplianceRefrigerationContentsBinding by viewBinding(
        ApplianceRefrigerationContentsBinding::bind
    )
    private val navArgs: RefrigerationContentsFragmentArgs by navArgs()
    private var imagePagerAdapter: ObjectDetectionAdapter? = null

    /**
     * The view model is resolved with the navigation argument haIdentifier as its parameter, so it
     * serves the appliance this screen was opened for.
     */
    private val refrigerationContentsVM: RefrigerationContentsVM by viewModel {
        parametersOf(navArgs.haIdentifier)
    }

    /**
     * Content and notification streams are subscribed here rather than in onViewCreated, so they
     * are bound again each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        initContentBindings()
        initLocalNotificationsBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.appliances_control_actionbar_menu))
        initViewPager()
        initPageIndicator()
        initActionButton()
    }

    private fun initLocalNotificationsBindings() {
        resumeSubscriptions.subscribeBindingOn(
            refrigerationContentsVM.observeNotificationsVisible().distinctUntilChanged(), {
                binding.contentsNotificationsView.visibility = if (it) View.VISIBLE else View.GONE
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            refrigerationContentsVM.observeNotifications().distinctUntilChanged(),
            {
                binding.contentsNotificationsView.setNotifications(it)
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            refrigerationContentsVM.observeNotificationState().distinctUntilChanged(),
            {
                binding.contentsNotificationsView.setExpanded(it)
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
    }

    /**
     * Analytics parameters and the screen name are read from the view model on every access, so
     * they reflect its current state.
     */
    override val viewModel: AnalyticsDataProvider get() {
        return refrigerationContentsVM.createTrackingParams()
    }

    override val title: String get() {
        return refrigerationContentsVM.getTrackingScreenName()
    }

    private fun initViewPager() {
        // The adapter reports the displayed image's scale through this callback, which drives
        // updatePagerScrollState.
        imagePagerAdapter = ObjectDetectionAdapter {
            updatePagerScrollState(it)
        }
        binding.contentsViewPager.adapter = imagePagerAdapter
        binding.contentsViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.contentsPageControlIndicator.activePage.set(position)
                // While the selected index is still -1, page changes are not written back. A page
                // selected before restorePagerPosition runs therefore cannot replace the position
                // it is about to choose.
                if (hasSelectedImage()) {
                    refrigerationContentsVM.setSelectedItemPage(position)
                }
            }
        })
    }

    /**
     * -1 from the view model means no page has been selected yet.
     */
    private fun hasSelectedImage() = refrigerationContentsVM.getSelectedItemIndex() != -1

    private fun initPageIndicator() {
        binding.contentsPageControlIndicator.let { indicator ->
            indicator.setActiveColor(R.attr.primaryColor)
            indicator.setInactiveColor(R.attr.primaryColorDisabled)
            indicator.setFillPages(false)
        }
    }

    private fun initContentBindings() {
        resumeSubscriptions.subscribeBindingOn(
            refrigerationContentsVM.observeImageModels().distinctUntilChanged(),
            {
                updatePagerItems(it)
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(refrigerationContentsVM.observeSelectedContent().distinctUntilChanged(), {
            updateTitleAndTimestamp(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
    }

    private fun updateTitleAndTimestamp(content: ImageModel?) {
        content?.let {
            setActionBarTitle(resolve(requireContext(), it.title))
            binding.detailImageTimestamp.text = it.created
        }
    }

    private fun updatePagerItems(images: List<ImageModel>) {
        // An empty list is ignored, which leaves the current adapter items, page count and pager
        // position unchanged.
        if (images.isNotEmpty()) {
            imagePagerAdapter?.setItems(images.map { it.orImageModel })
            binding.contentsPageControlIndicator.setPageCount(images.size)
            restorePagerPosition(images, navArgs.position.orEmpty())
        }
    }

    private fun restorePagerPosition(images: List<ImageModel>, position: String) {
        val position = getInitialPagePosition(images, position)
        binding.contentsViewPager.apply {
            // The jump is posted so that it runs later on the main thread, after setItems.
            // setSelectedItemPage is called explicitly because onPageSelected skips the write-back
            // until a selection exists.
            post {
                setCurrentItem(position, false)
                refrigerationContentsVM.setSelectedItemPage(position)
            }
        }
    }

    /**
     * An existing selection wins. For example, a selected index of 3 gives page 3. Otherwise, with
     * image positions "a", "b", "c" and argument "b", the result is 1. An argument of "z" finds -1
     * and falls back to page 0.
     */
    private fun getInitialPagePosition(
        images: List<ImageModel>,
        position: String
    ) = when {
        hasSelectedImage() -> refrigerationContentsVM.getSelectedItemIndex()
        else -> findImagePosition(images, position).takeIf { it != -1 } ?: 0
    }

    private fun findImagePosition(images: List<ImageModel>, position: String) =
        images.indexOfFirst { it.position == position }

    // Paging and the page indicator are only available while the image is at its original scale
    private fun updatePagerScrollState(scale: Float) {
        // A scale of 0 is ignored, so the current paging and indicator state are kept.
        if (scale == 0.0F) {
            return
        }
        // Only exactly 1.0 enables swiping. A scale of 2.5 disables it and hides the indicator.
        // INVISIBLE keeps the indicator's layout space, so the pager does not shift.
        val isEnabled = scale == 1.0F
        binding.contentsViewPager.isUserInputEnabled = isEnabled
        binding.contentsPageControlIndicator.visibility =
            if (isEnabled) View.VISIBLE else View.INVISIBLE
    }

    private fun initActionButton() {
        // The model is created once per view. The click handler and the accessibility label below
        // share it.
        val model = refrigerationContentsVM.createAccessibilityAction()
        val button = binding.aiFloatingButton
        button.setOnClickListener {
            onActionButtonClick(model, it)
        }
        button.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The click action is re-announced under ACTION_CLICK's id with the model's text,
                // resolved against the button's context, so accessibility services read that text
                // as the click label.
                info.addAction(
                    AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.id,
                        model.accessibilityClickActionText.extract(button.context)
                    )
                )
            }
        }
    }

    /**
     * The click runs only the model's clickAction.
     */
    private fun onActionButtonClick(model: AiButtonModel, view: View) {
        model.clickAction.invoke()
    }
}
