/*
 * Shows a feedback dialog body with three parts: a header whose click expands or collapses a
 * section, a chip picker with a title and description, and two navigation items that appear only
 * when the view model supplies them. createControlView inflates the view binding. The binding
 * steps run from onAttachedToWindow, so inflation must come first or the lateinit binding throws.
 * All text and data are read from model at attach time.
 */
package com.telvivel.welvirix.app.control_dialogs.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DetectionFeedbackDialogBinding
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogContentViewModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.NavigationView
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.makeGone
import com.telvivel.welvirix.app.utils.extensions.makeVisible
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData

@SuppressLint("ViewConstructor")
class DetectionSingleFeedbackControlDialogView<T : ControlDialogContentViewModel>(
    context: Context,
    resourceHelper: ResourceHelper,
    viewModel: T
) : ControlDialogView<T>(context, resourceHelper, viewModel) {
    /**
     * Set by createControlView, and every other method reads it, so none of them may run before
     * inflation.
     */
    private lateinit var binding: DetectionFeedbackDialogBinding

    private fun bindNavItem(view: NavigationView, model: NavigationItemModel?) {
        // A null model hides the item with makeGone so it takes no layout space; otherwise the
        // item is shown and then bound.
        if (model == null) {
            view.makeGone()
        } else {
            view.makeVisible()
            view.bind(model)
        }
    }

    /**
     * The pair's first part fills the chip control and its second part is handed over unchanged as
     * the selection callback.
     */
    private fun bindChipTiles(chipTilesActionPair: Pair<List<ChipTileData>, (Int) -> Unit>) {
        binding.feedbackTitle.text = model.cancelLabel.extract(context)
        binding.feedbackDescription.text = model.message.extract(context)

        binding.feedbackChipControl.apply {
            setItems(chipTilesActionPair.first)
            setItemSelectedAction(chipTilesActionPair.second)
        }
    }

    private fun bindNavItems() {
        bindChipTiles(model.chipsWithSelectionHandler)
        bindNavItem(binding.nroNavItem, model.secondaryNavigation)
        bindNavItem(binding.feedbackNavItem, model.primaryNavigation)
    }

    private fun bindHeader() {
        binding.controlDialogExpandedView.titleText.text = model.infoText.extract(context)
        binding.controlDialogExpandedView.root.setOnClickListener {
            toggleCollapsible(binding, it)
        }
    }

    /**
     * Each toggle rotates the arrow by 180 degrees from wherever it is, so two toggles bring it
     * round again, e.g. 0 to 180, then 360. Expanding starts a fade to full alpha and makes the
     * section visible, while collapsing hides it at once with no fade.
     */
    private fun toggleCollapsible(binding: DetectionFeedbackDialogBinding, it: View?) {
        if (binding.collapsibleView.visibility == View.GONE) {
            binding.controlDialogExpandedView.arrowImage
                .animate()
                .rotationBy(180f)
                .setDuration(150L)

            binding.collapsibleView
                .animate()
                .alpha(1.0f)
                .setDuration(500L)
            binding.collapsibleView.makeVisible()
        } else {
            binding.controlDialogExpandedView.arrowImage
                .animate()
                .rotationBy(180f)
                .setDuration(150L)

            binding.collapsibleView.makeGone()
        }
    }

    override fun createControlView(inflater: LayoutInflater, parent: ViewGroup): View {
        // attachToRoot is true, so the layout is added to parent here rather than by the caller.
        binding = DetectionFeedbackDialogBinding.inflate(inflater, parent, true)
        return binding.root
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindHeader()
        bindNavItems()
    }
}
