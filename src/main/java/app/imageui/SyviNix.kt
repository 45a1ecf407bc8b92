package app.imageui

import app.util.date.formatIsoDate
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackFormId
import java.util.Date

/**
 * submissionDate is the day of construction (yyyy-MM-dd); copy() keeps the existing value.
 */
data class SyviNix (
  val formId: FeedbackFormId,
  val submissionDate: String = Date().formatIsoDate(),
  val locale: String,
  val trigger: SyviNixTrigger,
  val submission: MutableList<SyviNixSubmission>
)
