/*
 * Sealed base of the feature tree; every subtype must supply a variant.
 */
package feature

import com.telvivel.welvirix.domain.appliancecontrol.data.Variant

sealed class Feature {
    abstract val variant: Variant

}
