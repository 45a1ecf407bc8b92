/*
 * Builds a feedback screen for a learning dishwasher, with one feedback row for each program view
 * model that the fragment's view model holds. Each row's title, text and selection are bound to
 * its own view model, and the submit button is enabled only while the fragment's view model
 * reports that all are selected. onViewCreated fills the container and sets the click handler,
 * then binds the button state. All bindings are registered in resumeSubscriptions, with work on
 * the computation scheduler and results applied on the main thread.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.feedback

import analytics.AnalyticsDataProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.LearningDishwasherFeedbackBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.app.widgets.learningdishwasher.FeedbackIntelligentProgramView
import com.telvivel.welvirix.app.widgets.learningdishwasher.FeedbackIntelligentProgramViewVM
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.navigation.navigate
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import bindings.BindingMode
/**
 * The constructor dependencies feed the default view model factory, and a non-null
 * feedbackViewModelProviderFactory replaces that factory entirely.
 */
class LearningDishwasherFeedbackFragment(
    private val moduleManager: HomeApplianceModuleManager,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val eventBus: EventBus,
    feedbackViewModelProviderFactory: LearningDishwasherFeedbackViewModelFactory? = null
) : BaseFragment(R.layout.fragment_learning_dishwasher_feedback), ViewModelOwner {

    private val binding: LearningDishwasherFeedbackBinding by viewBinding(LearningDishwasherFeedbackBinding::bind)
    private val navArgs: LearningDishwasherFeedbackFragmentArgs by navArgs()
    /**
     * Created lazily on first access, so navArgs.haIdentifier is read only then and the fragment
     * arguments must be available by that point.
     */
    private val learningDishwasherFeedbackViewModel: LearningDishwasherFeedbackViewModel by viewModels {
        feedbackViewModelProviderFactory ?: LearningDishwasherFeedbackViewModelFactory(
            moduleManager,
            navArgs.haIdentifier,
            eventBus,
            trackAnalyticsActionUC
        )
    }

    /**
     * Null while the view model has no home appliance model.
     */
    override val viewModel: AnalyticsDataProvider? get() {
        return learningDishwasherFeedbackViewModel.homeApplianceModel?.analyticsDataProvider
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateFeedbackViews()
        initBinding()
    }

    /**
     * If applianceInformation.type() gives "Dishwasher", the title is
     * "Appliances.Dishwasher.Feedback.LDW". Without an appliance model it is empty.
     */
    override val title: String get() {
        return learningDishwasherFeedbackViewModel.homeApplianceModel?.let {
            "Appliances.${it.applianceInformation.type()}.Feedback.LDW"
        } ?: ""
    }

    /**
     * Title and text flow one way from view model to view. Selection is bound two-way, so a tap
     * updates the view model's feedback and a change in the view model shows in the view.
     */
    private fun bindFeedbackView(
        viewModel: FeedbackIntelligentProgramViewVM,
        feedbackView: FeedbackIntelligentProgramView
    ) {
        // title
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getFmfKeyTitle(),
            feedbackView::setTitle,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // feedback text
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getFeedbackText(),
            feedbackView::setFeedbackText,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // feedback item selection
        resumeSubscriptions.bindTwoWay(
            viewModel.getFeedback(),
            feedbackView.observeSelection(),
            BindingMode.TWO_WAY
        )
    }

    /**
     * The view gets the view model's emoji list as its items before its bindings are attached.
     */
    private fun createFeedbackView(viewModel: FeedbackIntelligentProgramViewVM): FeedbackIntelligentProgramView {
        val feedbackView = FeedbackIntelligentProgramView(requireContext())
        feedbackView.setItems(viewModel.getEmojiList())
        bindFeedbackView(viewModel, feedbackView)
        return feedbackView
    }

    private fun initBinding() {
        // The button follows observeAllSelected, so it stays disabled until every row has a
        // selection.
        resumeSubscriptions.subscribeBindingOn(
            learningDishwasherFeedbackViewModel.observeAllSelected(),
            { binding.programSubmitButton.isEnabled = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * The container is emptied first so that running this again replaces the rows instead of
     * adding duplicates.
     */
    private fun populateFeedbackViews() {
        // clear previous views
        binding.programContainer.removeAllViews()
        // add new views from view models
        for (feedbackViewModel in learningDishwasherFeedbackViewModel.feedbackIntelligentProgramViewModels) {
            val feedbackView = createFeedbackView(feedbackViewModel)
            binding.programContainer.addView(feedbackView)
        }
        // submit and continue to the next step
        binding.programSubmitButton.setOnClickListener {
            // Navigation to the adjustment step, with the same appliance identifier, happens only
            // when submit returns true. Otherwise the screen stays, and a null nav controller also
            // skips navigation.
            if (learningDishwasherFeedbackViewModel.submit()) {
                findNavController()?.navigate(
                    LearningDishwasherFeedbackDirections.toLearningDishwasherFeedbackToAdjustmentAction(
                        navArgs.haIdentifier
                    )
                )
            }
        }
    }
}
