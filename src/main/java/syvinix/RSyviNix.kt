/*
 * Models one form submission for kotlinx.serialization: form id, submission date and locale, a
 * trigger holding one id, and a list of question-and-answer entries.
 */
package syvinix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote.model.RSyviNix")
data class RSyviNix(
    val formId: String,
    val submissionDate: String,
    val locale: String,
    val trigger: SyviNixTrigger,
    val submission: List<SyviNixSubmission>,
) {

    @Serializable
    @SerialName("com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote.model.RSyviNix.SyviNixTrigger")
    data class SyviNixTrigger(
        val haId: String
    )

    /**
     * Every field except answer is required when decoding, and a missing answer decodes as null.
     */
    @Serializable
    @SerialName("com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote.model.RSyviNix.SyviNixSubmission")
    data class SyviNixSubmission(
        val feedbackId: String,
        val questionId: String,
        val question: String,
        val objectId: String,
        val type: String,
        val answerId: String,
        val answer: String? = null
    )
}
