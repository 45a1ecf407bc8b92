/*
 * Builds the learning dishwasher control tile for one appliance as reactive streams: a title,
 * feedback and initial-phase flags, the presetting-button flag and a visibility flag, with the
 * first five combined into one LearningDishwasherControlModel. Each getter builds a new Observable
 * when it is read. The streams come from the optional appliance model and the
 * LearningDishwasherDataSource, and fall back to just(false) or null when the model is missing.
 * Each action lambda first records an analytics event through trackAnalyticsActionUC, then either
 * navigates with the NavController of the clicked view or posts an event on the EventBus that
 * shows a dialog.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.learningDishwasher

import android.view.View
import androidx.navigation.Navigation
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.viewmodels.LearningDishwasherPresettingViewModel
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.ui2019.appliances.control.ApplianceControlNavigation
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionPagerModel
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherDataSource
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigate
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Observable.just

class LearningDishwasherControlViewModelImpl(
        private val homeApplianceModel: ApplianceModel?,
        private val resourceHelper: ResourceHelper,
        private val trackAnalyticsActionUC: TrackActionUC,
        private val eventBus: EventBus,
        private val learningDishwasherValuesVM: LearningDishwasherDataSource
) : LearningDishwasherControlViewModel {
 
    /**
     * The title is looked up again each time the getter is read and is emitted once, so inside
     * model it only has to supply the first value for combineLatest.
     */
    override val title: Observable<String> get() = just(resourceHelper.getString(R.string.learning_dishwasher_tile_values_title))

    /**
     * Feedback is offered only while all three feedback settings are active and writable (they
     * hold the user's ratings, not flags). Without an appliance
     * model each setting falls back to false, so the result stays false.
     */
    override val canProvideLearningDishwasherFeedback: Observable<Boolean> get() =
            with(homeApplianceModel?.applianceModel) {
                val cleaning = this?.observeOptional("Dishcare.Dishwasher.Setting.LearningDishwasher.Feedback.Cleaning") ?: just(false)
                val drying = this?.observeOptional("Dishcare.Dishwasher.Setting.LearningDishwasher.Feedback.Drying") ?: just(false)
                val duration = this?.observeOptional("Dishcare.Dishwasher.Setting.LearningDishwasher.Feedback.Duration") ?: just(false)
                ObservableUtils.allTrue(cleaning, drying, duration)
            }


    // The initial learning phase only counts while the appliance is connected.
    override val isInInitialPhase: Observable<Boolean>
        get() = homeApplianceModel?.applianceOperations?.observeConnected()?.switchMap { isConnected ->
            if (isConnected) {
                // homeApplianceModel is a constructor val already checked by the safe-call chain,
                // so it can be used here without a null check. switchMap drops the phase
                // subscription whenever connectivity changes. For example, connected with phase
                // ending in Phase.Initial gives true, and a later disconnect switches to the
                // just(false) branch. If the model or its operations are null, the outer elvis
                // returns just(false).
                homeApplianceModel.applianceModel.observeValue<String>("Dishcare.Dishwasher.Status.LearningDishwasher.Phase").map { phase ->
                    phase == "Dishcare.Dishwasher.EnumType.LearningDishwasher.Phase.Initial"
                }
            } else {
                just(false)
            }
        } ?: just(false)

    /**
     * The inner allTrue combines the three InitialPreference booleans, and the outer one combines
     * that result with isInInitialPhase. Reading isInInitialPhase here and again in model opens a
     * second subscription to the connection stream.
     */
    override val shouldShowPresettingButton: Observable<Boolean> get() {
        return ObservableUtils.allTrue(
                ObservableUtils.allTrue(listOf(
                        "Dishcare.Dishwasher.Setting.LearningDishwasher.InitialPreference.Cleaning",
                        "Dishcare.Dishwasher.Setting.LearningDishwasher.InitialPreference.Drying",
                        "Dishcare.Dishwasher.Setting.LearningDishwasher.InitialPreference.Duration"
                ).map {
                    // A missing model yields false for each key, so the list still holds three
                    // streams.
                    homeApplianceModel?.applianceModel?.observeValue<Boolean>(it) ?: false.toObservable()
                }), isInInitialPhase
        )
    }

    /**
     * combineLatest emits only after all six sources have emitted at least once, and again
     * whenever any of them changes. The action getters are read inside the combiner, so each
     * emitted model carries newly created lambdas.
     */
    override val model: Observable<LearningDishwasherControlModel> get() =
            Observable.combineLatest(
                    title,
                    learningDishwasherValuesVM.observeIcon(),
                    canProvideLearningDishwasherFeedback,
                    learningDishwasherValuesVM.createModel(),
                    isInInitialPhase,
                    shouldShowPresettingButton,

                    { title, icon, canProvideFeedback, valuesModel, isInInitialPhase, shouldShowPresettingButton ->

                        LearningDishwasherControlModel(
                                title = title,
                                canProvideLearningDishwasherFeedback = canProvideFeedback,
                                valuesModel = valuesModel,
                                backgroundDrawable = icon,
                                isInInitialPhase = isInInitialPhase,
                                shouldShowPresettingButton = shouldShowPresettingButton,
                                clickAction = clickAction,
                                feedbackButtonAction = feedbackButtonAction,
                                introductionAction = introductionAction,
                                presettingButtonAction = presettingButtonAction
                        )
                    }
            )

    /**
     * This flag is not part of model and must be observed on its own. It needs the selected
     * program key to equal the learning dishwasher program key, and it also combines the data
     * source's visibility and feedback-possible streams.
     */
    override val shouldShowLearningDishwasherView: Observable<Boolean>
        get() {
            val programSelected =
                    selectedProgram().map {
                        // A null program makes the key null, so the comparison is false.
                        it?.key == "Dishcare.Dishwasher.Program.LearningDishwasher"
                    }
            val valuesLoaded = learningDishwasherValuesVM.isVisible()
            val allValuesAvailable = learningDishwasherValuesVM.isFeedbackPossible()

            return ObservableUtils.allTrue(programSelected, valuesLoaded, allValuesAvailable)


        }

    /**
     * toMutableMap makes a copy, so adding the selected program key leaves the provider's map
     * unchanged. If there is no analytics provider, data is null, the put is skipped and the tap
     * is still tracked with null data.
     */
    override val clickAction: (View) -> Unit
        get() = { view: View ->
            val data = homeApplianceModel
                ?.analyticsDataProvider
                ?.toAnalyticsMap()?.toMutableMap()

            homeApplianceModel?.programRepository?.selectedProgram?.key?.let {
                data?.put("BSH.Common.Root.SelectedProgram", it)
            }

            trackAnalyticsActionUC.execute("Tap.ProgramDetails", data)

            Navigation.findNavController(view)
                .navigate(
                    ApplianceControlNavigation.toLearningDishwasherProgramDetails(
                        homeApplianceModel?.applianceInformation?.identifier ?: ""
                    )
                )
        }

    /**
     * This sends the analytics map without the selected-program entry that clickAction adds, then
     * navigates to the feedback destination. When there is no appliance, the identifier is an
     * empty string.
     */
    override val feedbackButtonAction: (View) -> Unit get() = { it ->
        trackAnalyticsActionUC.execute("Tap.GiveFeedback", homeApplianceModel?.analyticsDataProvider?.toAnalyticsMap())
        Navigation.findNavController(it)
                .navigate(
                        ApplianceControlNavigation.toLearningDishwasherFeedback(
                                homeApplianceModel?.applianceInformation?.identifier ?: ""
                        )
                )
    }

    /**
     * Unlike the other actions, this one takes no View. The dialog is shown through the EventBus
     * rather than through navigation.
     */
    override val introductionAction: () -> Unit
        get() = {
            val data = homeApplianceModel
                ?.analyticsDataProvider
                ?.toAnalyticsMap()

            trackAnalyticsActionUC.execute("Tap.InfoIcon.LDWIntro", data)


            val pagerItems = listOf(
                    IntroductionPagerModel(
                            DrawableAppValueRes(R.drawable.illustration_start_program),
                            StringAppValueRes(R.string.ldw_introduction_alert_dialog_content_start_text)
                    ),
                    IntroductionPagerModel(
                            DrawableAppValueRes(R.drawable.illustration_give_feedback),
                            StringAppValueRes(R.string.ldw_introduction_alert_dialog_content_feedback_text)
                    ),
                    IntroductionPagerModel(
                            DrawableAppValueRes(R.drawable.illustration_dishwasher_program),
                            StringAppValueRes(R.string.ldw_introduction_alert_dialog_content_program_text)
                    ),
                    IntroductionPagerModel(
                            DrawableAppValueRes(R.drawable.illustration_dishwasher_cycle),
                            StringAppValueRes(R.string.ldw_introduction_alert_dialog_content_satisfaction_text)
                    )

            )

            val dialogEvent = ShowAlertDialogEvent(
                    IntroductionAlertDialogData(
                            title = StringAppValueRes(R.string.ldw_introduction_alert_dialog_title_text),
                            buttonName = StringAppValueRes(R.string.ldw_introduction_alert_dialog_close_button_text),
                            models = pagerItems
                    )
            )

            eventBus.post(dialogEvent)
        }

    /**
     * PROGRAM_KEY is put in first, so a PROGRAM_KEY entry in the provider's map would overwrite it
     * through putAll.
     */
    override val presettingButtonAction: () -> Unit
        get() = {

            val data = mutableMapOf<String, Any>("PROGRAM_KEY" to "Dishcare.Dishwasher.Program.LearningDishwasher")

            homeApplianceModel?.analyticsDataProvider?.let { data.putAll(it.toAnalyticsMap()) }

            trackAnalyticsActionUC.execute("Tap.Presetting", data)

            val viewModel = LearningDishwasherPresettingViewModel(
                    resourceHelper = resourceHelper, eventBus = eventBus,
                    homeApplianceModel = homeApplianceModel, trackAnalyticsActionUC = trackAnalyticsActionUC
            )
            eventBus.post(ShowControlDialogEvent(viewModel))

        }

    /**
     * This observes the root selected-program value as a ProgramDescription. Without an appliance
     * model it emits one null, which makes programSelected false.
     */
    private fun selectedProgram(): Observable<ProgramDescription?> =
            homeApplianceModel?.applianceModel?.observeValue("BSH.Common.Root.SelectedProgram")
                    ?: just<ProgramDescription?>(null)
}
