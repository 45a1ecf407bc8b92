/*
 * Shows one plant's details, built from a view model that Koin creates with the fragment's
 * navigation arguments. The recycler view is wired once per created view, and each onResume
 * subscribes to three view-model streams: screen state, navigation directions and tips. Each
 * subscription works on backgroundScheduler and delivers on the Android main thread, so all
 * binding changes happen on the UI thread. Screen state switches between the loading animation and
 * the content group, and a Success state fills in the content.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails

import analytics.AnalyticsDataProvider
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.nutrient.NutrientItemDecoration
import app.nutrient.NutrientListAdapter
import app.tips2.TipsListModel
import com.telvivel.welvirix.android.release.R
import app.ui.binding.FragmentPlantDetailsBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * backgroundScheduler defaults to the computation scheduler but can be passed in, and all three
 * subscriptions use it.
 */
class PlantDetailsFragment(
    private val backgroundScheduler: Scheduler = Schedulers.computation()
) : BaseFragment(R.layout.fragment_plant_details), ViewModelOwner {

    private val binding by viewBinding(FragmentPlantDetailsBinding::bind)

    private val navArgs: PlantDetailsFragmentArgs by navArgs()

    /**
     * The view model is created lazily, so navArgs is read on its first use and passed to Koin as
     * its parameter.
     */
    private val plantDetailsViewModel: PlantDetailsVMImpl by viewModel {
        parametersOf(navArgs)
    }

    /**
     * The adapter belongs to the fragment, not the view, so the same instance is attached again
     * whenever the view is recreated.
     */
    private val tipsAdapter = NutrientListAdapter()

    override fun onResume() {
        super.onResume()

        // Binding happens on every resume, so each resume adds a new set of subscriptions to
        // resumeSubscriptions.
        bindObservables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
    }

    override val viewModel: AnalyticsDataProvider? get() = plantDetailsViewModel.viewModel

    override val title: String get() = plantDetailsViewModel.title

    private fun renderPlant(viewState: PlantDetailsState.Success) {
        with(binding) {
            nameTextView.text = viewState.name
            latinNameTextView.text = viewState.latinName
            descriptionTextView.text = viewState.description.extract(requireContext())
            Glide
                .with(this@PlantDetailsFragment)
                .load(viewState.imageUri)
                .circleCrop()
                .into(imageView)
            // A null click action hides the shop button, and the listener's safe call then does
            // nothing.
            shopButton.visibility = if (viewState.shopButtonClickAction != null) View.VISIBLE else View.GONE
            shopButton.setOnClickListener { viewState.shopButtonClickAction?.invoke() }

            // The nutrient items go into tipsAdapter, which feeds nutrientsRecyclerView.
            tipsAdapter.submitList(viewState.nutrientListItems)
        }
    }

    private fun applyViewState(viewState: PlantDetailsState) {
        with(binding) {
            // Any state other than Success or Loading hides both the content and the loading
            // animation.
            contentGroup.visibility = if (viewState is PlantDetailsState.Success) View.VISIBLE else View.GONE
            loadingAnimationView.visibility = if (viewState is PlantDetailsState.Loading) View.VISIBLE else View.GONE

            if (viewState is PlantDetailsState.Success) {
                renderPlant(viewState)
            }
        }
    }

    private fun bindTipsAndTricks() {
        // The tips list and its title are only shown while tips are available
        resumeSubscriptions.subscribeBindingOn(plantDetailsViewModel.tipSelections, { tips: TipsListModel? ->
            with(binding) {
                // A null tips value leaves the last model in the view and only hides it.
                tips?.let { tipsListView.setTipsListModel(it) }
                tipsListView.visibility = if (tips != null) View.VISIBLE else View.GONE
                tipsAndTricksTitle.visibility = if (tips != null) View.VISIBLE else View.GONE
            }
        }, backgroundScheduler, AndroidSchedulers.mainThread())
    }

    private fun bindObservables() {
        resumeSubscriptions.subscribeBindingOn(plantDetailsViewModel.feedbackEvents, {
            applyViewState(it)
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(plantDetailsViewModel.navigationDirections, { direction ->
            findNavController()?.navigate(direction)
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        bindTipsAndTricks()
    }

    private fun setupRecyclerView() {
        with(binding.nutrientsRecyclerView) {
            adapter = tipsAdapter
            addItemDecoration(NutrientItemDecoration())
        }
    }
}
