/*
 * Shows the details of a learning dishwasher program in four sections (cleaning, drying, duration
 * and energy), each filled from a stream on the view model. The view model is created lazily on
 * first access, from an injected factory or from one built with the appliance id taken from the
 * navigation arguments. On every resume, initBindings subscribes each stream into
 * resumeSubscriptions. Values are computed on the computation scheduler and delivered on the
 * Android main thread, where they are written into the bound views. The screen title and the
 * analytics provider are also read from the view model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.details

import android.graphics.drawable.Drawable
import analytics.AnalyticsDataProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.binding.LearningDishwasherProgramDetailsBinding
import app.modules.manager.HomeApplianceModuleManager
import app.properties.ReadableProperty
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import app.homeappliance.data.ApplianceTypedReader

/**
 * Apart from the optional factory, every constructor dependency is used only to build the fallback
 * view-model factory below.
 */
class LearningDishwasherProgramDetailsFragment(
    private val resourceHelper: ResourceHelper,
    private val moduleManager: HomeApplianceModuleManager,
    private val account: ReadableProperty<Account>,
    private val dao: DaoManager,
    private val restClient: RestClient,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val localizationProvider: LocalizationProvider,
    programDetailsViewModelProviderFactory: LearningDishwasherProgramDetailsViewModelFactory? = null
) : BaseFragment(R.layout.fragment_learning_dishwasher_program_details), ViewModelOwner {

    /**
     * Read only inside the subscription callbacks, which run on the main thread because of the
     * observeOn scheduler passed with each subscription.
     */
    private val binding by viewBinding(LearningDishwasherProgramDetailsBinding::bind)

    /**
     * Only haIdentifier is used, and only when the fallback factory is built, so the arguments
     * must be present when the view model is first accessed.
     */
    private val navArgs by navArgs<LearningDishwasherProgramDetailsFragmentArgs>()

    // Without an injected factory, one is built from the fragment's own dependencies
    private val learningDishwasherProgramDetailsViewModel by viewModels<LearningDishwasherProgramDetailsViewModel> {
        // This block runs only when the view model is first requested. A non-null injected factory
        // takes precedence, and the navArgs lookup then never happens.
        programDetailsViewModelProviderFactory ?: LearningDishwasherProgramDetailsViewModelFactory(
            moduleManager,
            navArgs.haIdentifier,
            resourceHelper,
            account,
            dao,
            restClient,
            getPropertyValueUC,
            localizationProvider
        )
    }

    override fun onResume() {
        super.onResume()

        // Runs after super.onResume, so the subscriptions are added each time the fragment
        // resumes, not once per view creation.
        initBindings()
    }

    /**
     * Returns null when the view model has no homeApplianceModel yet.
     */
    override val viewModel: AnalyticsDataProvider? get() {
        return learningDishwasherProgramDetailsViewModel.homeApplianceModel?.analyticsDataProvider
    }

    /**
     * Uses the view model's programDetailsKey string directly as the screen title.
     */
    override val title: String get() {
        return learningDishwasherProgramDetailsViewModel.programDetailsKey
    }


    /**
     * The sections do not depend on each other, so this call order only sets the order in which
     * the subscriptions are registered.
     */
    private fun initBindings() {
        initCleaningBinding()
        initDryingBinding()
        initDurationBinding()
        initEnergyBinding()
    }

    /**
     * Title, description, icon and progress each go to their own view. The title feeds the
     * description text view, and the description feeds the hint text view.
     */
    private fun initDryingBinding() {
        resumeSubscriptions.apply {
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.dryingTitle, Action1 { label: String? ->
                binding.dryingDescriptionText.setText(label)
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.dryingDescription, Action1 { value: String? ->
                binding.dryingHintText.setText(value)
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.dryingIcon, Action1 { drawable: Drawable? ->
                binding.dryingIconView.setImageDrawable(
                    drawable
                )
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            // The progress lambda takes a non-null Int and passes it straight to the progress
            // view.
            subscribeBindingOn(
                learningDishwasherProgramDetailsViewModel.dryingProgressValue,
                Action1 { progress: Int -> binding.dryingProgressView.setProgress(progress) },
                Schedulers.computation(), AndroidSchedulers.mainThread()
            )
        }
    }

    private fun initDurationBinding() {
        resumeSubscriptions.apply {
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.durationTitle, Action1 { label: String? ->
                binding.durationDescriptionText.setText(label)
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.durationDescription, Action1 { value: String? ->
                binding.durationHintText.setText(value)
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.durationIcon, Action1 { drawable: Drawable? ->
                binding.durationIconView.setImageDrawable(
                    drawable
                )
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            // Unlike the property streams above, the remaining time comes from a method call, so a
            // source is requested again on every resume.
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.durationTime(), Action1 { value: String? ->
                binding.programDetailsDurationValue.setText(value)
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            // The duration progress bar is bound the same way as the drying and cleaning progress
            // bars.
            subscribeBindingOn(
                learningDishwasherProgramDetailsViewModel.durationProgressValue,
                Action1 { progress: Int -> binding.durationProgressView.setProgress(progress) },
                Schedulers.computation(), AndroidSchedulers.mainThread()
            )
        }
    }

    /**
     * The energy section binds only a single value text, with no title, icon or progress.
     */
    private fun initEnergyBinding() {
        resumeSubscriptions.apply {
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.energyConsumption(), Action1 { value: String? ->
                binding.programDetailsEnergyValue.setText(
                    value
                )
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
        }
    }

    private fun initCleaningBinding() {
        resumeSubscriptions.apply {
            // Besides the shared title, description, icon and progress layout, the cleaning
            // section also shows a temperature value and a water-consumption value.
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.cleaningTemperature(), Action1 { value: String? ->
                binding.temperatureValue.setText(
                    value
                )
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.waterConsumption(), Action1 { value: String? ->
                binding.waterConsumptionValue.setText(
                    value
                )
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.cleaningTitle, Action1 { label: String? ->
                binding.cleaningDescriptionText.setText(label)
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.cleaningDescription, Action1 { text: String? ->
                binding.cleaningHintText.setText(text)
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            subscribeBindingOn(learningDishwasherProgramDetailsViewModel.cleaningIcon, Action1 { drawable: Drawable? ->
                binding.cleaningIconView.setImageDrawable(
                    drawable
                )
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            // Progress values are passed straight through, and any scaling or clamping is left to
            // the view model or the view.
            subscribeBindingOn(
                learningDishwasherProgramDetailsViewModel.cleaningProgressValue,
                Action1 { progress: Int -> binding.cleaningProgressView.setProgress(progress) },
                Schedulers.computation(), AndroidSchedulers.mainThread()
            )
        }
    }
}
