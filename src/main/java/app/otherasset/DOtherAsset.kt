/*
 * Immutable value holding an asset's data string, appliance id, key and two download flags.
 */
package app.otherasset

data class DOtherAsset(
        val data: String,
        val homeApplianceId: String?,
        val key: String,
        val dataUpdated: Boolean,
        val fileDownloaded: Boolean
) {
    val homeApplianceIdOrNull: String? get() = homeApplianceId
    val keyOrNull: String? get() = key
}
