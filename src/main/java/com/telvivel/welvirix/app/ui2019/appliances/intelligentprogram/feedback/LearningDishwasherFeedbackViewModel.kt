/*
 * Drives the learning-dishwasher feedback screen, building one feedback view model per rating
 * category: cleaning, drying and duration. Each view model resolves feature names through the
 * appliance's information, so with a null appliance those lookups give null. observeAllSelected
 * reports whether every category has a selection. submit records an analytics tap, then writes
 * each chosen answer to the appliance. If any write does not succeed, it posts an error feedback
 * event and returns false.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.feedback

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.widgets.learningdishwasher.FeedbackIntelligentProgramViewVM
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.greenrobot.eventbus.EventBus
import rx.Observable

class LearningDishwasherFeedbackViewModel(
    application: Application,
    val homeApplianceModel: ApplianceModel?,
    private val eventBus: EventBus,
    private val trackAnalyticsActionUC: TrackActionUC
) : BaseViewModel(application) {

    /**
     * List order fixes the order of the view models that observeAllSelected and anyChangeFailed
     * walk over.
     */
    val feedbackIntelligentProgramViewModels: List<FeedbackIntelligentProgramViewVM> =
        listOf(
            "Dishcare.Dishwasher.Setting.LearningDishwasher.Feedback.Cleaning",
            "Dishcare.Dishwasher.Setting.LearningDishwasher.Feedback.Drying",
            "Dishcare.Dishwasher.Setting.LearningDishwasher.Feedback.Duration"
        ).map { keyTitle ->
            FeedbackIntelligentProgramViewVM(keyTitle) { fmfKey ->
                homeApplianceModel?.applianceInformation?.getFeatureName(fmfKey)
            }
        }

    /**
     * map is eager, so changeProperty runs for every category even after one fails. A null
     * appliance or applianceModel counts as a failure through ?: false. Example: results [true,
     * false, true] make contains(false) true.
     */
    private fun anyChangeFailed() = feedbackIntelligentProgramViewModels.map {
        homeApplianceModel?.applianceModel?.changeProperty(
            it.fmfKey,
            it.currentFeedbackKey()
        ) ?: false
    }.contains(false)

    fun observeAllSelected(): Observable<Boolean> =
        ObservableUtils.allTrue(feedbackIntelligentProgramViewModels.map { vm -> vm.isSelected() })

    fun submit(): Boolean {
        // Tracking happens before any change is attempted, so the tap is recorded even when
        // submission fails.
        trackAnalyticsActionUC.execute(
            "Tap.Button.Submit",
            homeApplianceModel?.analyticsDataProvider?.toAnalyticsMap()
        )
        val changeFailed = anyChangeFailed()
        if (changeFailed) {
            val showFeedbackViewEvent = ShowFeedbackViewEvent(
                StringAppValueRes(R.string.feedback_view_learning_dishwasher_submit_feedback_failed),
                FeedbackType.ERROR
            )
            eventBus.post(showFeedbackViewEvent)
        }
        // True only when every category's change returned true.
        return !changeFailed
    }
}
