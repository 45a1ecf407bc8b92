/*
 * Composite feature holding nested features, which may themselves be groups, plus a variant.
 */
package feature

import com.telvivel.welvirix.domain.appliancecontrol.data.Variant

data class GroupFeature(val subFeatures: List<Feature>, override val variant: Variant): Feature() {
}
