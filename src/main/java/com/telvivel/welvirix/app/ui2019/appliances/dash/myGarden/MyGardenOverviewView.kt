/*
 * Shows one garden overview card: a title, a water-level label and value, a water-level animation
 * and a fixed grid of plant pods. setModel binds every part from one
 * MyGardenOverviewViewItemModel. Each call builds a new adapter and a non-scrolling six-span grid
 * layout. The pod width comes from the model's podViewType.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import app.ui.binding.MyGardenOverviewBinding

import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodRecyclerViewAdapter
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodUiState
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.toPodItems
import com.telvivel.welvirix.app.utils.extensions.makeGone
import com.telvivel.welvirix.app.utils.extensions.makeVisible

internal class MyGardenOverviewView : FrameLayout {

    /**
     * Inflates the layout straight into this FrameLayout, with true as the attach flag, so the
     * binding exists before any constructor body runs.
     */
    private val binding = MyGardenOverviewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A click anywhere on the card calls defaultState on the model's click command.
     */
    private fun onRootClick(model: MyGardenOverviewViewItemModel, view: View?) {
        model.myGardenViewClickCommand.defaultState()
    }

    fun setModel(model: MyGardenOverviewViewItemModel) {
        // Only the numeric part of waterLevelValue drives the animation, truncated to an Int. For
        // example, 42.7 gives frame 42. A null number leaves the animation's visibility as it was.
        val filledLevel = model.waterLevelValue.first?.toInt()

        binding.root.setOnClickListener { onRootClick(model, it) }

        binding.title.setText(model.title)

        binding.waterlevelViewLabel.setText(model.waterLevelLabel)
        binding.waterlevelViewValue.setText(model.waterLevelValue.second)
        binding.waterlevelViewValue.setIcon(model.waterLevelIcon)
        filledLevel?.let { level ->
            if (level > 0) {
                binding.waterlevelAnimation.makeVisible()
                // The animation stops at the frame equal to the level, so a higher level plays
                // further.
                binding.waterlevelAnimation.setMaxFrame(level)
                // Starting playback is posted to the view's queue rather than called inline.
                postDelayed({
                    binding.waterlevelAnimation.playAnimation()
                }, 0)
            } else {
                binding.waterlevelAnimation.makeGone()
            }
        }

        val adapter = PlantPodRecyclerViewAdapter(
            onClickListener = model.podViewClickCommand
        )

        // Six spans let pods sit three or two to a row, depending on the span size below.
        val layoutManager = object : GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                // Do not allow scrolling
                return false
            }
        }

        binding.podView.layoutManager = layoutManager
        binding.podView.adapter = adapter
        // The span lookup is set on the layout manager after it has been attached to the
        // RecyclerView, and before the list is submitted.
        layoutManager.spanSizeLookup = PlantPodSpanSizeLookup(model)

        adapter.submitList(
            model.pods.toPodItems(
                podType = model.podViewType
            )
        )
    }

    private class PlantPodSpanSizeLookup(
        private val model: MyGardenOverviewViewItemModel
    ) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Every position gets the same width, because only podViewType is checked. Loading uses 3
         * of 6 spans, giving two pods per row, and Idle uses 2, giving three per row.
         */
        override fun getSpanSize(position: Int): Int {
            return when (model.podViewType) {
                is PlantPodUiState.Loading -> 3
                is PlantPodUiState.Idle -> 2
            }
        }
    }
}
