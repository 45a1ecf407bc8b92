/*
 * Shows a blender scale screen driven entirely by a Koin view model built from this fragment's
 * navigation arguments. On each resume it subscribes to the view model's streams. Work runs on the
 * computation scheduler and results arrive on the main thread to update the views. Those streams
 * cover the loading state, the weight text and its color, the unit chip, the scale view and two
 * action buttons. Each subscription is held in `resumeSubscriptions` from the base fragment. A
 * tara event from the view model navigates up.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.BlenderScaleFragmentBinding
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.viewmodels.BlenderScaleVMImpl
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.menu.ResourceMenuProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import org.koin.core.parameter.parametersOf
class BlenderScaleFragment : BaseFragment(R.layout.fragment_appliance_blender_scale) {

    private val binding by viewBinding(BlenderScaleFragmentBinding::bind)
    /**
     * Reads this fragment's arguments lazily; the view model below receives the whole args object.
     */
    private val navArgs: BlenderScaleFragmentArgs by navArgs()

    // The navigation arguments are handed to the view model as its parameters.
    private val viewModel: BlenderScaleVMImpl by viewModel { parametersOf(navArgs) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the blender scale action bar menu from its menu resource.
        addMenuProvider(ResourceMenuProvider(R.menu.appliances_blender_scale_actionbar_menu))
    }

    override fun onResume() {
        super.onResume()
        // Bindings are made here rather than in `onViewCreated`, so every resume subscribes again
        // to the current view model state.
        initializeBindings()
    }

    private fun initializeBindings() {
        // Any tara event, whatever its value, leaves the screen via `navigateBack`.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeTaraEvent(),
            { navigateBack() },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // Content and loading animation are exact opposites: `true` shows only the animation,
        // `false` shows only the content.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeProgress(),
            { isLoading ->
                binding.apply {
                    contentGroup.isVisible = !isLoading
                    loadingAnimationView.isVisible = isLoading
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // The unit chip tile is shown only while taring is enabled.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeTareEnabled(),
            { isTareEnable ->
                binding.typeSelectorChipTile.isVisible = isTareEnable
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeUnit(),
            { unit ->
                binding.typeSelectorChipTile.setChipText(unit, false)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // A chip tap calls `tara()`; leaving the screen happens only through the
        // `observeTaraEvent` subscription above.
        binding.typeSelectorChipTile.setOnClickListener { viewModel.tara() }
        // `distinctUntilChanged` drops a reading equal to the previous one, so identical text is
        // not assigned again.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeUnitText().distinctUntilChanged(),
            { unitText ->
                binding.currentValueTextView.text = unitText
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // When the color value cannot be resolved against the context, the text keeps its previous
        // color.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeColor(),
            { colorAppValue ->
                colorAppValue.extract(requireContext())?.let { color ->
                    binding.currentValueTextView.setTextColor(color)
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeViewState(),
            { viewState ->
                binding.scaleView.setViewState(viewState)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // Ties the tare button to the view model's secondary action; the target button gets the
        // primary action below.
        resumeSubscriptions.bindClickEnabled(viewModel.secondaryAction, binding.tareButton)
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeVisibility(),
            { isVisible ->
                binding.tareButton.isVisible = isVisible
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeTitle(),
            { title ->
                binding.tareButton.text = title.extract(requireContext())
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.bindClickEnabled(viewModel.primaryAction, binding.targetButton)
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeLabel(),
            { labelValue ->
                val label = labelValue.extract(requireContext()) ?: return@subscribeBindingOn
                binding.targetButton.text = label
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun navigateBack() {
        // When no nav controller is found, the call does nothing and the screen stays open.
        findNavController()?.navigateUp()
    }
}
