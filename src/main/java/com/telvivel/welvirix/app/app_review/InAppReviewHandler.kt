package com.telvivel.welvirix.app.app_review

import android.app.Activity
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import app.logging2.TaggedLogger
import app.logging2.loggerForClass

/**
 * ReviewManager handler (templated to [ReviewInfo] as response object).
 */
class InAppReviewHandler(
    private val manager: ReviewManager,
    private val trackAnalyticsActionUC: TrackActionUC,
) {

    private val logger: TaggedLogger = loggerForClass(InAppReviewHandler::class.java)

    /**
     * Requests an In-App Review Google Play Dialog, if success calls reviewManager#launchReviewFlow
     * to show the dialog. Tracks a successful request as an interaction event.
     * @return the review flow request task
     */
    fun requestInAppReview(activity: Activity): Task<ReviewInfo> =
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo: ReviewInfo = request.result
                // The launch needs the ReviewInfo from this request, so it can only run in the
                // completion listener.
                val flow: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnSuccessListener {
                    // Tracked only when the launch task succeeds, so a failed launch is logged but
                    // produces no analytics action.
                    trackAnalyticsActionUC.execute("Request.Review")
                    logger.debug("Successful in-app review request")
                }.addOnFailureListener { exception ->
                    logger.info("In-app review request failed, {}", exception.message)
                }
            } else logger.info("In-app review request failed")
        }
}
