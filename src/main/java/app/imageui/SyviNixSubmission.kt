/*
 * Records one answered feedback question about an object, with defaults for the id, the question
 * text and the answer.
 */
package app.imageui

import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackAnswerId
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackQuestionId
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.SyviNixType
import java.util.UUID

data class SyviNixSubmission(
  val feedbackId: String = UUID.randomUUID().toString(),
  val questionId: FeedbackQuestionId,
  val question: String = "",
  val objectId: String,
  val type: SyviNixType,
  val answerId: FeedbackAnswerId,
  val answer: String? = null
)
