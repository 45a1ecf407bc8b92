/*
 * Shows an appliance's online shop links as navigation items in a recycler list. The view model is
 * created with the haId read from the navigation arguments. Its stream of recycler items is
 * subscribed on each resume, computed off the main thread and delivered to the adapter on the main
 * thread. The same view model also supplies the analytics provider and the screen title.
 */
package com.telvivel.welvirix.app.hcapplianceonlineshop.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.ui.binding.FragmentApplianceOnlineShopBinding
import app.menu.ResourceMenuProvider
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcapplianceonlineshop.viewmodels.ApplianceOnlineShopVM
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerAdapter
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.NavigationViewItem
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Fragment displaying the online shop links of an appliance in a list.
 */
class ApplianceOnlineShopFragment :
    BaseFragment(R.layout.fragment_appliance_online_shop),
    ViewModelOwner {

    private val navArgs: ApplianceOnlineShopFragmentArgs by navArgs()

    /**
     * Created lazily on first access, so the fragment arguments must already hold haId by then;
     * otherwise the argument parsing throws.
     */
    private val onlineShopVM: ApplianceOnlineShopVM by viewModel {
        parametersOf(navArgs.haId)
    }

    /**
     * View binding instance.
     */
    private val binding by viewBinding(FragmentApplianceOnlineShopBinding::bind)

    /**
     * Adapter for recyclerview.
     */
    private val controlsAdapter = ControlsRecyclerAdapter(NavigationViewItem.holderFactory)

    private fun observeItems() {
        // The work runs on the computation scheduler and results are observed on the main thread,
        // so adapter updates happen only on the UI thread.
        resumeSubscriptions.subscribeBindingOn(
            onlineShopVM.getRecyclerItems(),
            {
                // Each emission replaces the adapter's whole item list.
                controlsAdapter.setItems(it)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /*
     * Lifecycle methods
     */

    override fun onResume() {
        super.onResume()
        // Called on every resume, so each return to the foreground adds a fresh subscription to
        // resumeSubscriptions.
        observeItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.appliance_d2c_shop_menu))
        // The adapter is a field created with the fragment, so the same instance is reattached
        // whenever the view is recreated.
        binding.recyclerView.adapter = controlsAdapter
    }

    /**
     * Both overrides query the view model on every read, so their values can change over the
     * fragment's life.
     */
    override val viewModel: AnalyticsDataProvider get() {
        return onlineShopVM.getTrackingProvider()
    }

    override val title: String get() {
        return onlineShopVM.getScreenName()
    }
}
