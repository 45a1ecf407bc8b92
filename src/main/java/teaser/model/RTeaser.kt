/*
 * Describes a teaser as kotlinx.serialization classes. RTeaser holds timing, style, placement and
 * a Data payload, and can nest more RTeaser values through subTeasers. Data carries the text, link
 * and optional Action and Resource lists. No property has a default, so by default every key must
 * be present in the input, and null is accepted only for nullable types.
 */
package teaser.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline
import model.UtcTimestamp

/**
 * SerialName gives each class a fixed serial name that does not depend on its Kotlin package.
 */
@Serializable
@SerialName("com.telvivel.welvirix.app.hcteasers.sources.remote.model.RTeaser")
data class RTeaser(
    val identifier: String,
    val lastModified: UtcTimestamp,
    val start: UtcTimestamp?,
    val end: UtcTimestamp?,
    val teaserStyle: Style,
    val placement: List<String>,
    val teaserData: Data,
    val subTeasers: List<RTeaser>?,
    val haIds: List<String>?
) {
    @Serializable
    @SerialName("com.telvivel.welvirix.app.hcteasers.sources.remote.model.RTeaser.Data")
    data class Data(
        val locale: String,
        val contextType: String?,
        val title: String,
        val subTitle: String?,
        val technicalType: String,
        val uri: String,
        val actions: List<Action>?,
        val resources: List<Resource>?
    ) {
        @Serializable
        @SerialName("com.telvivel.welvirix.app.hcteasers.sources.remote.model.RTeaser.Data.Action")
        data class Action(
            val title: String,
            val technicalType: String,
            val uri: String
        )

        @Serializable
        @SerialName("com.telvivel.welvirix.app.hcteasers.sources.remote.model.RTeaser.Data.Resource")
        data class Resource(
            val kind: Kind,
            val technicalType: String,
            val url: String
        ) {
            /**
             * Because Kind is an inline value class, it is encoded as a bare string rather than as
             * a nested object.
             */
            @Serializable
            @SerialName("com.telvivel.welvirix.app.hcteasers.sources.remote.model.RTeaser.Data.Resource.Kind")
            @JvmInline
            value class Kind(val value: String)
        }
    }

    /**
     * Style is also encoded as a bare string.
     */
    @Serializable
    @SerialName("com.telvivel.welvirix.app.hcteasers.sources.remote.model.RTeaser.Style")
    @JvmInline
    value class Style(val value: String)
}
