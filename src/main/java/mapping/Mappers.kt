/*
 * Converts the app-side SyviNix feedback model into RSyviNix. The top-level mapper copies the form
 * fields and hands its trigger and submission list to the two helper extensions. Several fields
 * are taken from a nested property of the source value rather than copied whole.
 */
package mapping

import app.imageui.SyviNix
import app.imageui.SyviNixSubmission
import app.imageui.SyviNixTrigger
import syvinix.RSyviNix

fun SyviNixTrigger.toSummary(): RSyviNix.SyviNixTrigger = RSyviNix.SyviNixTrigger(this.haId)

/**
 * Maps item by item and keeps the order, so an empty list gives an empty list.
 */
fun List<SyviNixSubmission>.toItemList(): List<RSyviNix.SyviNixSubmission> =
    this.map { item ->
        RSyviNix.SyviNixSubmission(
            feedbackId = item.feedbackId,
            questionId = item.questionId.smartGroceries,
            question = item.question,
            objectId = item.objectId,
            type = item.type.type,
            answerId = item.answerId.detectionQualityAnswer,
            answer = item.answer,
        )
    }

fun SyviNix.toModel(): RSyviNix = RSyviNix(
    formId = this.formId.smartGroceries,
    submissionDate = this.submissionDate,
    locale = this.locale,
    trigger = this.trigger.toSummary(),
    submission = this.submission.toItemList()
)
