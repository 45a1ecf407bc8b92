/*
 * Shows plant pods in a grid with an edit button, tracking which pod is selected. Lists arrive
 * through setItems, which wraps them for the adapter and, once the adapter has applied them, can
 * mark the pod at a given index as selected without notifying anyone. A tap goes through
 * preselectPod, which copies the current pods with only the tapped one selected, reports its podId
 * through itemSelectedAction and resubmits the list via setItems. The edit button reads the
 * adapter's current list and passes the selected pod's podId to editClickAction.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.WidgetMyGardenPlantSelectorBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodRecyclerViewAdapter
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodUiState
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.toPodItems

class MyGardenPlantSelector @kotlin.jvm.JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Inflated with this view as parent, so the layout is attached directly under this
     * ConstraintLayout.
     */
    private val binding: WidgetMyGardenPlantSelectorBinding =
        WidgetMyGardenPlantSelectorBinding.inflate(
            LayoutInflater.from(context),
            this,
        )

    /**
     * Passes false so a tap, unlike a preselection, fires itemSelectedAction.
     */
    private val threePodsAdapter: PlantPodRecyclerViewAdapter by lazy {
        PlantPodRecyclerViewAdapter(
            onClickListener = { item ->
                preselectPod(item, false)
            }
        )
    }

    init {
        // Six spans let both halves (3) and thirds (2) divide a row evenly: three regular pods
        // fill a row as 2+2+2, two microgreens as 3+3.
        val layoutManager = GridLayoutManager(context, 6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Microgreen items take half a row, all other items a third
                override fun getSpanSize(position: Int): Int {
                    val viewType = threePodsAdapter.getItemViewType(position)
                    return if (viewType == R.layout.widget_microgreen_view) 3 else 2
                }
            }
        }
        with(binding.podSelector) {
            adapter = threePodsAdapter
            setLayoutManager(layoutManager)
        }

        binding.editButton.setOnClickListener { view ->
            onEditButtonClicked(view)
        }

    }
    private var itemSelectedAction: ((Int) -> Unit)? = null

    private var editClickAction: ((Int) -> Unit)? = null

    fun setItemSelectedAction(itemSelectedAction: (Int) -> Unit) {
        this.itemSelectedAction = itemSelectedAction
    }

    fun setOnEditButtonClickedAction(editClickAction: (Int) -> Unit) {
        this.editClickAction = editClickAction
    }

    private fun onEditButtonClicked(view: View) {
        // Unwraps the adapter's entries back to PlantPodViewItem.
        val currentPods = threePodsAdapter.currentList.map { it.viewItem }
        // If no pod is selected the click does nothing.
        val selectedPod = currentPods.firstOrNull { it.isSelected }
        if (selectedPod != null) {
            editClickAction?.invoke(selectedPod.podId)
        }
    }



    /**
     * With shouldPreselect true the selection is only shown and no callback fires. For example,
     * with pods 4, 7 and 9, tapping 7 gives selections false, true, false and calls
     * itemSelectedAction(7).
     */
    private fun preselectPod(item: PlantPodViewItem, shouldPreselect: Boolean) {

        val currentSelections = threePodsAdapter.currentList
        // With nothing displayed there is nothing to select, so no callback fires.
        if (currentSelections.isNotEmpty()) {
            val currentPods = currentSelections.map { it.viewItem }
            val newPods = currentPods.map { podItem ->
                if (podItem.podId == item.podId) {
                    val preselectedItem = podItem.copy(isSelected = true)
                    if (!shouldPreselect) {
                        itemSelectedAction?.invoke(preselectedItem.podId)
                    }
                    preselectedItem
                } else {
                    podItem.copy(isSelected = false)
                }
            }
            // Resubmitted with the default index -1, so the follow-up preselectIndex does nothing
            // and the call does not repeat.
            setItems(newPods)
        }

    }

    private fun preselectIndex(values: List<PlantPodViewItem>, preSelectedIndex: Int){
        // Out-of-range indices, including the default -1, are ignored.
        if (values.isNotEmpty() && preSelectedIndex >= 0 && preSelectedIndex < values.size) {
            preselectPod(values[preSelectedIndex], true)
        }
    }

    fun setEditButtonVisible(shouldShow: Boolean) {
        binding.editButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    fun setItems(list: List<PlantPodViewItem>, preselectedIndex: Int = -1) {
        val plantPodUiState = when {
            // One microgreen puts the whole list into the Loading state.
            list.any { it.isMicrogreen } -> PlantPodUiState.Loading
            else -> PlantPodUiState.Idle
        }
        val items = list.toPodItems(podType = plantPodUiState)
        // Preselection waits for the commit callback so preselectPod reads the new currentList
        // rather than the old one.
        threePodsAdapter.submitList(items) {
            preselectIndex(list, preselectedIndex)
        }
    }
}
