/*
 * Links an haId to an AdjustableItemType, with optional string metadata.
 */
package adjustment2

import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType

data class AdjustmentBinding(
    val haId: String,
    val type: AdjustableItemType,
    val additionalData: Map<String, String>? = null
) {
    companion object {
        const val CODE_C = "C"
        const val CODE_L = "L"
    }
}
