/*
 * Sets up a plant pod selector with three fixed pods, writes the reported index into a label, and
 * shows a toast when the edit button is tapped; all the wiring happens in onResume.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.widget.Toast
import app.ui.binding.PlantSelectorFragmentBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantselector.MyGardenPlantSelector
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem
import com.telvivel.welvirix.app.utils.view.viewBinding

class ControlLibraryPlanSelectorFragment : BaseFragment2(R.layout.control_library_plant_selector_fragment) {

    private val binding by viewBinding(PlantSelectorFragmentBinding::bind)

    /**
     * The item at index 1 is built from its index alone, with no image or plant id.
     */
    private val plants = listOf(
        PlantPodViewItem(0, plantImageUri = basilImageUri, plantId = "Oregano"),
        PlantPodViewItem(1),
        PlantPodViewItem(2, plantId = "Basil")
    )

    /**
     * This runs on every resume, so the items and callbacks are set again each time the fragment
     * comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()

        with(binding.selector) {

            setItemSelectedAction {
                binding.selectedLabel.text = "Selected plant at index $it"
            }

            setItems(plants, 0)

            setOnEditButtonClickedAction {
                Toast.makeText(context, "Go to new plant", Toast.LENGTH_SHORT).show()
            }

            setEditButtonVisible(true)
        }
    }
}
