/*
 * A fragment where the user assigns plants to an appliance's pods. It shows a searchable plant
 * list next to a grid of planted pods, and both are fed by a view model built from the constructor
 * dependencies and the navigation arguments. Each bind method subscribes to a view model stream
 * through resumeSubscriptions, with work on the computation scheduler and results delivered on the
 * main thread. Dropping a planted pod onto the plant list removes it. Save calls savePlants and
 * its enabled state follows plantsChanged, while Cancel only leaves the screen.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import android.net.Uri
import android.view.DragEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.PodPlantingBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantDao
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodRecyclerViewAdapter
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodUiState
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.toPodItems
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.gson.UriAdapter
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import analytics.AnalyticsDataProvider
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PodPlantingFragment(
    moduleManager: HomeApplianceModuleManager,
    eventBus: EventBus,
    resourceHelper: ResourceHelper,
    restClient: RestClient,
    plantPodRepository: PlantPodsRepository,
    dalnoMexPlantDao: DalnoMexPlantDao,
    viewModelProviderFactory: PodPlantingViewModelFactory? = null
) : BaseFragment(R.layout.fragment_pod_planting), ViewModelOwner {

    companion object {
        /**
         * Six columns lets the pod grid split evenly into halves (3 spans) and thirds (2 spans).
         */
        private const val columnCount = 6
    }

    private val binding by viewBinding(PodPlantingBinding::bind)
    private val navArgs: PodPlantingFragmentArgs by navArgs()

    /**
     * An injected factory takes precedence. Otherwise one is built from navArgs.haIdentifier and
     * navArgs.selectedPodId, so the arguments must be readable when the view model is first
     * touched.
     */
    private val podPlantingViewModel: PodPlantingViewModel by viewModels {
        viewModelProviderFactory ?: PodPlantingViewModelFactory(
            eventBus,
            resourceHelper,
            moduleManager,
            restClient,
            plantPodRepository,
            dalnoMexPlantDao,
            navArgs.haIdentifier,
            navArgs.selectedPodId
        )
    }

    /**
     * Created on first use, so the view model is resolved no earlier than the first bind call; tip
     * clicks go straight to the view model.
     */
    private val plantListAdapter: PlantListAdapter by lazy {
        PlantListAdapter(podPlantingViewModel::onTipClicked)
    }

    private val plantPodsAdapter: PlantPodRecyclerViewAdapter by lazy {
        // The view model itself acts as the controller that the pod adapter calls back into.
        PlantPodRecyclerViewAdapter(podPlantingController = podPlantingViewModel)
    }

    private fun bindButtons() {
        binding.podPlantingButtonCancel.setOnClickListener { onBackClicked(it) }
        binding.podPlantingButtonSave.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onBackClicked(view: View) {
        // Pops the back stack without calling savePlants, so unsaved changes are dropped.
        androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
    }

    private fun onConfirmClicked(view: View) {
        podPlantingViewModel.savePlants()
    }

    private fun bindPlantedPods() {
        val layoutManager = GridLayoutManager(requireContext(), columnCount)
        binding.podPlantingPlantedPods.apply {
            setLayoutManager(layoutManager)
            adapter = plantPodsAdapter
        }

        // Microgreens take half a row, pods a third
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // With columnCount 6, a microgreen item gets 6 / 2 = 3 spans (two per row) and every
            // other type gets 2 spans (three per row); the literal 2 only equals a third while
            // columnCount stays 6.
            override fun getSpanSize(position: Int): Int = if (plantPodsAdapter.getItemViewType(position) == R.layout.widget_microgreen_view) {
                columnCount / 2
            } else {
                2
            }
        })

        // combineLatest emits only after both streams have emitted, then again whenever either
        // changes. distinctUntilChanged stops an unchanged view type from resubmitting the same
        // list.
        resumeSubscriptions.subscribeBindingOn(
            rx.Observable.combineLatest(
                podPlantingViewModel.observePodViewType().distinctUntilChanged(),
                podPlantingViewModel.plantedPods()
            ) { type: PlantPodUiState, plants: List<PlantPodViewItem> ->
                type to plants
            },
            { (type, plants) ->
                plantPodsAdapter.submitList(plants.toPodItems(type, true))
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun bindPlantsList() {
        // The Uri adapter is registered so Uri-typed fields can be read back when a dragged
        // PlantPodViewItem is parsed from JSON in onDrag.
        val gson = GsonBuilder().registerTypeAdapter(Uri::class.java, UriAdapter()).create()

        binding.plantListRecycler.adapter = plantListAdapter
        // The plant list doubles as the drop target for removing pods.
        binding.plantListRecycler.setOnDragListener { v, e: DragEvent ->
            return@setOnDragListener onDrag(gson, v, e)
        }

        val manager = GridLayoutManager(requireContext(), 2).apply {
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // In the two-column list, microgreen and pod entries take one column each, and
                    // any other view type fills the whole row.
                    return when (plantListAdapter.getItemViewType(position)) {
                        R.layout.widget_plant_list_microgreen_view -> 1
                        R.layout.widget_plant_list_pod_view -> 1
                        else -> 2
                    }
                }
            })
        }
        binding.plantListRecycler.layoutManager = manager

        resumeSubscriptions.subscribeBindingOn(
            podPlantingViewModel.plantsList(),
            plantListAdapter::submitList,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    // A planted pod dropped back onto the plant list is removed
    private fun onDrag(gson: Gson, fragmentLayout: View?, event: DragEvent): Boolean {
        // Only drops are acted on. Returning true for every event, including ACTION_DRAG_STARTED,
        // keeps this view receiving the rest of the drag.
        if (event.action == DragEvent.ACTION_DROP) {
            // A drop with no clip items is ignored.
            if (event.clipData.itemCount > 0) {
                val type = event.clipData.description.label
                val json = event.clipData.getItemAt(0).text.toString()
                // Only the first clip item is read, and only when the clip label marks it as a
                // planted pod; drops with other labels do nothing.
                if (type == "PlantPodViewItem") {
                    val item = gson.fromJson(json, PlantPodViewItem::class.java)
                    podPlantingViewModel.onPodRemoved(item)
                }
            }
        }
       return true
    }

    private fun bindPodsChanged() {
        resumeSubscriptions.subscribeBindingOn(
            podPlantingViewModel.plantsChanged(),
            {
                // Save stays enabled exactly while the latest plantsChanged value is true.
                binding.podPlantingButtonSave.isEnabled = it
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun bindSearchBar() {
        binding.podPlantingSearchBar.let { searchBar ->
            searchBar.setInputMaxLength(40)
            searchBar.setOnSearchBarListener(podPlantingViewModel::setSearchKeyword)
            searchBar.setHintText(podPlantingViewModel.searchHint)
        }

        resumeSubscriptions.subscribeBindingOn(podPlantingViewModel.getSuggestedPlantNames(),
            { plants ->
                binding.podPlantingSearchBar.setFilter(plants.toTypedArray())
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Runs on every resume. Click listeners, adapters and layout managers are reassigned rather
     * than added, so repeated resumes don't stack listeners.
     */
    private fun bindAll() {
        bindButtons()
        bindSearchBar()
        bindPlantsList()
        bindPlantedPods()
        bindPodsChanged()
    }

    override fun isNavigationEnabled(): Boolean = false

    override fun onResume() {
        super.onResume()
        // All bindings run after the base class setup in onResume and subscribe through
        // resumeSubscriptions.
        bindAll()
    }

    /**
     * The screen title comes from the view model's section key.
     */
    override val title get() = podPlantingViewModel.getSectionKey()

    /**
     * Analytics data comes from the view model's applianceTracking, which may be null.
     */
    override val viewModel: AnalyticsDataProvider? get() = podPlantingViewModel.applianceTracking
}
