/*
 * Shows the statistics of one appliance in a two-column grid. The appliance identifier from the
 * navigation arguments is the parameter for the Koin view model. On each resume, the view model's
 * statisticsItems stream is bound to the adapter, using the computation and main-thread
 * schedulers. onViewCreated sets up the grid, and its span lookup asks the same adapter for view
 * types so that headers take a full row. The viewModel and title overrides give the base class the
 * view model's provider and key.
 */
package com.telvivel.welvirix.app.ui2019.appliances.statistics.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.ApplianceStatisticsBinding
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.statistics.statisticslistadapter.viewmodels.StatisticItemType
import com.telvivel.welvirix.app.ui2019.appliances.statistics.statisticslistadapter.views.GridSpacingItemDecoration
import com.telvivel.welvirix.app.ui2019.appliances.statistics.statisticslistadapter.views.StatisticsListAdapter
import com.telvivel.welvirix.app.ui2019.appliances.statistics.viewmodels.ApplianceStatisticsVMImpl
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ValidFragment")
class ApplianceStatisticsFragment : BaseFragment(R.layout.fragment_appliance_statistics), ViewModelOwner {
    private val binding by viewBinding(ApplianceStatisticsBinding::bind)
    private val navArgs: ApplianceStatisticsFragmentArgs by navArgs()
    /**
     * Created lazily on first access, so navArgs is only read then and must already hold
     * haIdentifier.
     */
    private val applianceStatisticsVM: ApplianceStatisticsVMImpl by viewModel {
        parametersOf(navArgs.haIdentifier)
    }
    /**
     * The span lookup and the recycler both use this one instance, so span sizes always match the
     * list that was submitted.
     */
    private val statisticsAdapter = StatisticsListAdapter()

    private fun initBindings() {
        // This runs from onResume, so it is called each time the fragment resumes, not once per
        // view.
        resumeSubscriptions.subscribeBindingOn(
            applianceStatisticsVM.statisticsItems,
            {
                // Each list the stream emits replaces the adapter's current contents.
                statisticsAdapter.submitList(it)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    override fun onResume() {
        super.onResume()
        initBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The span count of 2 must match the column count given to GridSpacingItemDecoration
        // below, or the spacing will not line up with the columns.
        val layoutManager = GridLayoutManager(requireContext(), 2)

        // Headers fill the whole row, items share it in two columns.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // For example, a header at position 0 gets 2 spans and fills the row, and the next
                // two items get 1 span each and sit side by side. An unknown view type falls back
                // to a full row.
                return when (statisticsAdapter.getItemViewType(position)) {
                    StatisticItemType.TYPE_HEADER.getType() -> 2
                    StatisticItemType.TYPE_ITEM.getType() -> 1
                    else -> 2
                }
            }
        })

        binding.recycler.apply {
            setLayoutManager(layoutManager)
            addItemDecoration(
                GridSpacingItemDecoration(2,
                    this@ApplianceStatisticsFragment.resources.getDimension(R.dimen.space_m).toInt(),
                    true,
                    1
                ))
            adapter = statisticsAdapter
        }
    }

    /**
     * Gives the base class the view model's provider and key.
     */
    override val viewModel: AnalyticsDataProvider get() = applianceStatisticsVM.statisticsProvider
    override val title: String get() = applianceStatisticsVM.statisticsKey
}
