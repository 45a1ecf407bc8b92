/*
 * Leaf feature identified by an fmfKey string, together with its variant.
 */
package feature

import com.telvivel.welvirix.domain.appliancecontrol.data.Variant

data class PropertyFeature(val fmfKey: String, override val variant: Variant): Feature() {
}
