package mapping

import app.imageui.SyviNix
import imageui.ImageFeedbackSubmission
import imageui.ImageFeedbackTrigger
import syvinix.RSyviNix

fun ImageFeedbackTrigger.toSummary(): RSyviNix.ImageFeedbackTrigger = RSyviNix.ImageFeedbackTrigger(this.homeApplianceId)

/**
 * map keeps the order and size of the submissions, and an empty list gives an empty list; the
 * typed identifiers are stored as their rawValue().
 */
fun List<ImageFeedbackSubmission>.toItemList(): List<RSyviNix.ImageFeedbackSubmission> =
    this.map { item ->
        RSyviNix.ImageFeedbackSubmission(
            feedbackIdentifier = item.feedbackIdentifier,
            questionIdentifier = item.questionIdentifier.rawValue(),
            questionText = item.questionText,
            objectIdentifier = item.objectIdentifier,
            submissionType = item.submissionType.rawValue(),
            answerIdentifier = item.answerIdentifier.rawValue(),
            nullableAnswer = item.nullableAnswer,
        )
    }

/**
 * The submitted date and locale pass through unchanged; only the form identifier, trigger and
 * submissions are converted.
 */
fun SyviNix.toModel(): RSyviNix = RSyviNix(
    formIdentifier = this.formIdentifier.rawValue(),
    submittedDateTimeString = this.submittedDate,
    currentLocale = this.localeCode,
    triggerSource = this.triggerSource.toSummary(),
    submissionList = this.submissionList.toItemList()
)
