/*
 * Shows a demo screen of three grids of plant pod widgets, filled from fixed sample lists. Each
 * list is held in a ValueProperty, and onResume binds each property to one adapter, so any set()
 * on a property resubmits that list to its grid. A click on a pod cell rebuilds the property
 * feeding that same grid, toggling the pod with the clicked podId and deselecting all others, then
 * shows a toast. onViewCreated attaches adapters and grid layout managers before onResume starts
 * the subscriptions.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.properties.BaseProperty
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.PlantPodFragmentBinding
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantListAdapter
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantListViewType
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantListViewItem
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodRecyclerViewAdapter
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PodViewItem
import com.telvivel.welvirix.app.utils.view.viewBinding
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ControlLibraryPlantPodFragment : BaseFragment2(R.layout.control_library_plant_pod_fragment) {
    private val binding by viewBinding(PlantPodFragmentBinding::bind)

    /**
     * Sample Capsule items shown by threePodsAdapter through microgreenState; pod 1 sets only its
     * podId and pod 2 has a name but no image.
     */
    private val microgreenItems = listOf(
        PodViewItem.Capsule(
            PlantPodViewItem(
                podId = 0,
                plantImageUri = basilImageUri,
                plantName = "Oregano"
            )
        ),
        PodViewItem.Capsule(PlantPodViewItem(podId = 1)),
        PodViewItem.Capsule(PlantPodViewItem(podId = 2, plantName = "Hornveilchen Rubin-Blau"))
    )

    /**
     * Sample Microgreen items shown by microgreenAdapter through podState.
     */
    private val podItems = listOf(
        PodViewItem.Microgreen(
            PlantPodViewItem(
                podId = 0,
                plantImageUri = basilImageUri,
                plantName = "Oregano",
                isMicrogreen = true
            )
        ),
        PodViewItem.Microgreen(
            PlantPodViewItem(
                podId = 1,
                plantImageUri = basilImageUri,
                plantName = "Basil",
                isMicrogreen = true
            )
        )
    )

    /**
     * Each Header is followed by its Plant entries; in the plant grid a header spans the full row
     * while plant cells of the two plant layouts share a row two at a time. UUID3 and UUID4 carry
     * the same name but distinct ids.
     */
    private val plantItems = listOf(
        PlantListViewType.Header("Herbs"),
        PlantListViewType.Plant(
            PlantListViewItem(
                plantId = "UUID1",
                plantImageUrl = basilImageUri.toString(),
                plantName = "Oregano",
                growingPeriod = "5-8 Weeks",
                plantType = "Herbs"
            )
        ),
        PlantListViewType.Plant(
            PlantListViewItem(
                plantId = "UUID2",
                plantImageUrl = basilImageUri.toString(),
                plantName = "Basil",
                growingPeriod = "5-8 Weeks",
                plantType = "Herbs"
            )
        ),
        PlantListViewType.Header("Microgreen"),
        PlantListViewType.Plant(
            PlantListViewItem(
                plantId = "UUID3",
                plantImageUrl = basilImageUri.toString(),
                plantName = "Mint",
                growingPeriod = "5-8 Weeks",
                plantType = "Microgreen",
                isMicrogreen = true
            )
        ),
        PlantListViewType.Plant(
            PlantListViewItem(
                plantId = "UUID4",
                plantImageUrl = basilImageUri.toString(),
                plantName = "Mint",
                growingPeriod = "5-8 Weeks",
                plantType = "Microgreen",
                isMicrogreen = true
            )
        ),
    )

    /**
     * microgreenState feeds threePodsAdapter and podState feeds microgreenAdapter, as wired in
     * onResume; each starts with its sample list.
     */
    private val microgreenState: BaseProperty<List<PodViewItem>> = ValueProperty(microgreenItems)
    private  val plantState: BaseProperty<List<PlantListViewType>> = ValueProperty(plantItems)

    private  val podState: BaseProperty<List<PodViewItem>> = ValueProperty(podItems)


    /**
     * Lazy, so the span lookup and the recycler setup both get this one instance, with clicks
     * routed back to this fragment.
     */
    private val microgreenAdapter by lazy {
        PlantPodRecyclerViewAdapter(::onMicrogreenElementClick)
    }

    private val threePodsAdapter by lazy {
        PlantPodRecyclerViewAdapter(::onPodElementClick)
    }
    private val listAdapter by lazy {
        PlantListAdapter{

        }
    }

    /**
     * Rebuilds podState, the list this adapter shows, by matching on podId: the match is flipped
     * and every other pod is cleared. Example: clicking unselected pod 1 gives pod 0 off and pod 1
     * on; clicking pod 1 again turns both off.
     */
    private fun onMicrogreenElementClick(item: PlantPodViewItem) {
        val items = podState.get()
            .map { it.viewItem }
            .map {
                if(it.podId == item.podId) {
                    // The replacement is a copy of the clicked item, not of the stored list entry.
                    item.copy(isSelected = !item.isSelected)
                } else {
                    it.copy(isSelected = false)
                }
            }.map {
                PodViewItem.Microgreen(it)
            }
        // Setting the property triggers the onResume subscription, which resubmits the list to
        // microgreenAdapter.
        podState.set(items)
        Toast.makeText(context, "${item.plantName} clicked, with pod id: ${item.podId}", Toast.LENGTH_SHORT).show()
    }

    /**
     * Same toggle as onMicrogreenElementClick, applied to microgreenState, the list shown by
     * threePodsAdapter, and re-wrapped as Capsule items.
     */
    private fun onPodElementClick(item: PlantPodViewItem) {
        val items = microgreenState.get()
            .map { it.viewItem }
            .map {
                if(it.podId == item.podId) {
                    it.copy(isSelected = !it.isSelected)
                } else {
                    it.copy(isSelected = false)
                }
            }.map {
                PodViewItem.Capsule(it)
            }
        microgreenState.set(items)
        // The toast reports the flags of the item as passed in, not of the toggled copy now in the
        // list.
        Toast.makeText(context, "pod id: ${item.podId} isEmpty: ${item.isEmptyItem()}, isSelected: ${item.isSelected}", Toast.LENGTH_LONG).show()
    }

    private fun setupMicrogreenRecycler(view: View) {
        // With six columns, two microgreen cells (3 + 3) fill a row, and three other cells (2 + 2
        // + 2) fill a row.
        val gridLayoutManager = GridLayoutManager(requireContext(), 6)

        // Microgreen views take half of the six columns, other views a third
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The span depends on the adapter returning the layout id as the view type for
                // each position.
                val viewType = microgreenAdapter.getItemViewType(position)
                return if (viewType == R.layout.widget_microgreen_view) {
                    3
                } else {
                    2
                }
            }
        }


        binding.microgreenRecycler.apply {
            adapter = microgreenAdapter
            layoutManager = gridLayoutManager
        }
    }

    private fun setupPlantRecycler(view: View) {
        // Example: the "Herbs" header takes both columns, then Oregano and Basil sit side by side
        // in the next row.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)

        // Plant cells take one of the two columns, all other views the full row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = listAdapter.getItemViewType(position)
                return when (viewType) {
                    R.layout.widget_plant_list_microgreen_view, R.layout.widget_plant_list_pod_view -> 1
                    else -> 2
                }
            }
        }


        binding.listRecycler.apply {
            adapter = listAdapter
            layoutManager = gridLayoutManager
        }
    }

    private fun setupThreePodsRecycler(view: View) {
        val gridLayoutManager = GridLayoutManager(requireContext(), 6)

        // Microgreen views take half of the six columns, other views a third
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = threePodsAdapter.getItemViewType(position)
                return if (viewType == R.layout.widget_microgreen_view) {
                    3
                } else {
                    2
                }
            }
        }


        binding.podsRecycler.apply {
            adapter = threePodsAdapter
            layoutManager = gridLayoutManager
        }
    }

    override fun onResume() {
        super.onResume()
        // Each state's observe() stream is bound with the RxJava computation and Android
        // main-thread schedulers, and every emitted list goes to the adapter through submitList.
        // Binding in onResume runs after onViewCreated, so each adapter is already attached to its
        // recycler.
        binder.subscribeBindingOn(microgreenState.observe(), { items ->
            threePodsAdapter.submitList(items)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        binder.subscribeBindingOn(podState.observe(), { items ->
            microgreenAdapter.submitList(items)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        binder.subscribeBindingOn(plantState.observe(), { items ->
            listAdapter.submitList(items)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three setups must run before onResume submits any list, because the span lookups
        // read view types from these same adapters.
        setupThreePodsRecycler(view)
        setupMicrogreenRecycler(view)
        setupPlantRecycler(view)
    }
}
