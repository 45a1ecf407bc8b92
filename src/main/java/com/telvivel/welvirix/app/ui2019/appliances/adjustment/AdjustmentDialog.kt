/*
 * Shows an adjustment dialog whose content comes from a view model that Koin builds with the
 * navigation arguments. Once the view is created, the dialog sets up the list and buttons. While
 * it is resumed, it renders each UI state into its title, description, button labels and list.
 * Button taps go to the view model, and any event the view model emits closes the dialog by
 * popping the back stack.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import app.ui.binding.AlertDialogAdjustmentBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.recycler.AdjustmentAdapter
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.recycler.AdjustmentDividerDecoration
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.viewmodels.AdjustmentVMImpl
import com.telvivel.welvirix.app.ui2019.base.BaseDialogFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AdjustmentDialog : BaseDialogFragment(R.layout.alert_dialog_adjustment) {

    private val binding: AlertDialogAdjustmentBinding by viewBinding(AlertDialogAdjustmentBinding::bind)

    private val navArgs: AdjustmentDialogArgs by navArgs()

    /**
     * Koin passes the navigation arguments to the view model as its construction parameter.
     */
    private val viewModel: AdjustmentVMImpl by viewModel { parametersOf(navArgs) }

    /**
     * This is assigned in setupViews and read in setViewState; that works because state collection
     * starts only once the view is resumed, after onViewCreated has finished.
     */
    private lateinit var listAdapter: AdjustmentAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view leaves the resumed state and started
            // again when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.uiState.collect(::setViewState) }
                // The event's value is ignored: every emission pops the back stack, and nothing
                // happens if no nav controller is found.
                launch { viewModel.getEventFlow().collect { findNavController()?.popBackStack() } }
            }
        }

        setupViews()
    }

    private fun setupViews() {
        binding.itemsRecyclerView.apply {
            listAdapter = AdjustmentAdapter(viewModel.onItemMoved())
            adapter = listAdapter
            addItemDecoration(
                AdjustmentDividerDecoration()
            )
        }
        binding.saveButton.setOnClickListener(::onConfirmClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
    }

    private fun onConfirmClick(view: View) {
        // onSaveButtonClick returns a function, which the second pair of parentheses invokes
        // immediately.
        viewModel.onSaveButtonClick()()
    }

    private fun onCancelClick(view: View) {
        viewModel.onCancelButtonClick()()
    }

    private fun setViewState(viewState: AdjustmentViewState) {
        binding.apply {
            // Each text is resolved against the root view's context when the state arrives.
            titleTextView.text = viewState.title.extract(root.context)
            descriptionTextView.text = viewState.description.extract(root.context)
            saveButton.text = viewState.saveButtonText.extract(root.context)
            cancelButton.text = viewState.cancelButtonText.extract(root.context)
        }

        listAdapter.setItems(viewState.models)
    }
}
