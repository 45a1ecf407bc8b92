/*
 * Builds the dashboard tile for the learning dishwasher program from the currently selected
 * appliance. The stream of selected ids is switched to a stream of appliance models, and that
 * stream drives the visibility checks, the click action and the analytics context. itemModel
 * merges values from the learning dishwasher data source with fixed strings and the current click
 * action. A tap tries to select the program, then posts navigation, an introduction dialog or an
 * error feedback view through the EventBus.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile

import android.graphics.drawable.Drawable
import android.view.View
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionPagerModel
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherDataSource
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherValuesModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import org.greenrobot.eventbus.EventBus
import rx.Observable

/**
 * homeApplianceModelRepo defaults to the repo held by the AppBootstrapper singleton, resolved when
 * the view model is constructed, so tests can pass their own repo instead.
 */
class LearningDishwasherViewVMImpl(
        selectedHaId: Observable<String>,
        private val resourceHelper: ResourceHelper,
        private val eventBus: EventBus,
        private val trackAnalyticsActionUC: TrackActionUC,
        private val trackingContext: Map<String, Any>,
        private val learningDishwasherValuesVM: LearningDishwasherDataSource,
        private val homeApplianceModelRepo: HomeApplianceModelRepo = AppBootstrapper.getInstance().homeApplianceModelRepo
) : LearningDishwasherTileViewModel {

    /**
     * switchMap drops the subscription for the previous appliance as soon as a new id arrives, so
     * only the latest selection is ever observed.
     */
    private val selectedHaModel: Observable<ApplianceModel?>
            = selectedHaId.switchMap { haId ->
        val result = haId?.let { homeApplianceModelRepo.observeApplianceModel(it)}
        // A missing id falls back to null.toObservable(), and every consumer below handles a null
        // model with safe calls.
        result ?: null.toObservable()
    }

    /**
     * Used both when program selection returns false and when no appliance model is selected at
     * tap time.
     */
    private fun showSendError() {
        val message = StringAppValueRes(com.telvivel.welvirix.android.release.R.string.feedback_view_learning_dishwasher_unable_to_send)
        eventBus.post(ShowFeedbackViewEvent(message, FeedbackType.ERROR))
    }

    /**
     * Because of the putAll order, entries in the injected trackingContext overwrite appliance
     * analytics entries and PROGRAM_KEY when keys collide. For example, a trackingContext
     * containing PROGRAM_KEY replaces the learning dishwasher value.
     */
    private fun buildTrackingContext(homeApplianceModel: ApplianceModel?): Map<String, Any> {
        val result : MutableMap<String, Any> = mutableMapOf("PROGRAM_KEY" to "Dishcare.Dishwasher.Program.LearningDishwasher")

        homeApplianceModel?.let { haModel ->
            haModel.analyticsDataProvider.toAnalyticsMap().let { result.putAll(it) }
        }

        result.putAll(trackingContext)
        return result
    }

    /**
     * The four pages appear in list order: start program, give feedback, program, then
     * satisfaction.
     */
    private fun createIntroductionItems(): List<IntroductionPagerModel> =
            listOf(IntroductionPagerModel(DrawableAppValueRes(com.telvivel.welvirix.android.release.R.drawable.illustration_start_program),
                                StringAppValueRes(com.telvivel.welvirix.android.release.R.string.ldw_introduction_alert_dialog_content_start_text)),
                    IntroductionPagerModel(DrawableAppValueRes(com.telvivel.welvirix.android.release.R.drawable.illustration_give_feedback),
                                StringAppValueRes(com.telvivel.welvirix.android.release.R.string.ldw_introduction_alert_dialog_content_feedback_text)),
                    IntroductionPagerModel(DrawableAppValueRes(com.telvivel.welvirix.android.release.R.drawable.illustration_dishwasher_program),
                                StringAppValueRes(com.telvivel.welvirix.android.release.R.string.ldw_introduction_alert_dialog_content_program_text)),
                    IntroductionPagerModel(DrawableAppValueRes(com.telvivel.welvirix.android.release.R.drawable.illustration_dishwasher_cycle),
                                StringAppValueRes(com.telvivel.welvirix.android.release.R.string.ldw_introduction_alert_dialog_content_satisfaction_text)))

    /**
     * Navigation goes out as an event instead of a direct call, so whoever subscribes to
     * NavigateToDirectionEvent performs it.
     */
    private fun navigateToAppliance(haIdentifier: String) {
        val direction = NavGraphDirections.navigateToApplianceControl(haIdentifier, true)
        eventBus.post(NavigateToDirectionEvent(direction))
    }

    private fun navigateToApplianceModel(homeApplianceModel: ApplianceModel) {
        navigateToAppliance(homeApplianceModel.applianceInformation.identifier)
    }

    /**
     * As a getter, this builds a new chain on each access. With no model it emits false, otherwise
     * it follows observeOptional for the selected program key.
     */
    private val isSelectedProgramAvailable: Observable<Boolean>
        get() = selectedHaModel.switchMap { haModel: ApplianceModel? ->
            haModel?.applianceModel?.observeOptional("BSH.Common.Root.SelectedProgram")
                ?: Observable.just(false)
        }

    // Supported only while the appliance is connected and offers the learning program
    private fun learningSupported(): Observable<Boolean>
            = selectedHaModel.switchMap { model ->
                model?.applianceOperations?.observeConnected()
                    ?.switchMap { connected ->
                        if (connected) {
                            // hasProperty is read once for each connected emission, so it is
                            // re-checked only when the connection state emits again.
                            Observable.just(
                                model.applianceModel.hasProperty(
                                    "Dishcare.Dishwasher.Program.LearningDishwasher"
                                )
                            )
                        } else {
                            // While disconnected, learning is reported unsupported no matter which
                            // properties the model has.
                            Observable.just(false)
                        }

                    } ?: Observable.just(false)
            }

    /**
     * Emits the resolved string once. The getter resolves it again on every access.
     */
    override val title: Observable<String>
        get() = Observable.just(resourceHelper.getString(com.telvivel.welvirix.android.release.R.string.learning_dishwasher_tile_program_title))

    override val description: Observable<String>
        get() = Observable.just(resourceHelper.getString(com.telvivel.welvirix.android.release.R.string.learning_dishwasher_tile_program_description))

    /**
     * The status text uses the section title string, not the tile title.
     */
    override fun getStatusText(): Observable<String>
        = Observable.just(resourceHelper.getString(com.telvivel.welvirix.android.release.R.string.learning_dishwasher_section_title))

    /**
     * A new lambda is emitted each time the selected model changes, and each lambda captures the
     * model current at that moment. The tap is tracked before selection is attempted, so failed
     * selections are tracked too.
     */
    override fun getClickAction(): Observable<(View) -> Unit>
        = selectedHaModel.map { haModel ->
            val action: (View) -> Unit = {
                trackAnalyticsActionUC.execute("Tap.ActionTile", buildTrackingContext(haModel))

                haModel?.let { homeApplicationModel ->
                    val isSelected = homeApplicationModel.programApi.selectProgram("Dishcare.Dishwasher.Program.LearningDishwasher", null)
                    // Navigation and the introduction happen only if selectProgram reports
                    // success.
                    if (isSelected) {
                        navigateToApplianceModel(homeApplicationModel)
                        // Shows the introduction while the learning phase is still initial
                        val phase = homeApplicationModel.applianceModel.getValue<String?>("Dishcare.Dishwasher.Status.LearningDishwasher.Phase")
                        // The phase is read at tap time, after the navigation event has already
                        // been posted, so the dialog event follows the navigation event. Any phase
                        // other than Initial, or a null phase, skips the introduction.
                        if (phase == "Dishcare.Dishwasher.EnumType.LearningDishwasher.Phase.Initial") {
                            getIntroductionAction().invoke()
                        }
                    } else {
                        // Selection failed for an existing model, which shows the same error as a
                        // missing model.
                        showSendError()
                    }
                } ?: showSendError()
            }
            action
        }

    /**
     * Each call returns a fresh lambda. Unlike the tile tap, this tracks with the injected
     * trackingContext only, without appliance analytics or PROGRAM_KEY.
     */
    override fun getIntroductionAction(): () -> Unit
        = {
            trackAnalyticsActionUC.execute("Tap.InfoIcon.LDWIntro", trackingContext)
            val items = createIntroductionItems()

            val dialogData = IntroductionAlertDialogData(
                    title = StringAppValueRes(com.telvivel.welvirix.android.release.R.string.ldw_introduction_alert_dialog_title_text),
                    buttonName = StringAppValueRes(com.telvivel.welvirix.android.release.R.string.ldw_introduction_alert_dialog_close_button_text),
                    models = items)

            eventBus.post(ShowAlertDialogEvent(dialogData))
        }

    /**
     * combineLatest emits only after all six sources have emitted at least once. After that it
     * emits on every change, such as a new click action when the selection changes. A fresh
     * introduction action is created for each combined item.
     */
    override val itemModel: Observable<LearningDishwasherViewItemModel> get()
        = Observable.combineLatest(
                learningDishwasherValuesVM.isInLearningOrUsagePhase(),
                learningDishwasherValuesVM.observeIcon(),
                title,
                description,
                learningDishwasherValuesVM.createModel(),
                getClickAction(),
                { isInLearningOrUsagePhase: Boolean,
                  icon: Drawable?,
                  title: String?,
                  subtitle: String?,
                  valuesModel: LearningDishwasherValuesModel,
                  action: (View) -> Unit ->
                    LearningDishwasherViewItemModel(
                            isCurrentValuesAvailable = isInLearningOrUsagePhase,
                            backgroundImage = icon,
                            title = title,
                            description = subtitle,
                            valuesModel = valuesModel,
                            clickAction = action,
                            introductionAction = getIntroductionAction()
                    )
                }
        )

    /**
     * Visibility combines, through ObservableUtils.allTrue, four inputs: connection with learning
     * support, the data source's own visibility, the selected program key, and whether feedback is
     * possible.
     */
    override fun isVisible(): Observable<Boolean>
        = ObservableUtils.allTrue(
                        learningSupported(),
                        learningDishwasherValuesVM.isVisible(),
                        isSelectedProgramAvailable,
                learningDishwasherValuesVM.isFeedbackPossible()
        )
}
