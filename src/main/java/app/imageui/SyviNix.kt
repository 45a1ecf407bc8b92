package app.imageui

import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackFormId

/**
 * submissionDate comes from getIdentifier() at construction; copy() keeps the existing value.
 */
data class SyviNix (
  val formId: FeedbackFormId,
  val submissionDate: String = getIdentifier(),
  val locale: String,
  val trigger: SyviNixTrigger,
  val submission: MutableList<SyviNixSubmission>
)
