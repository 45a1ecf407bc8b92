/*
 * Extends appliance-group support with a map from new feature keys to old ones.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.featurekeyhandling

interface NewToOldFeatureKeyMapping : FeatureKeyHandling {
    val newToOldFeatureKeys: Map<String, String>
}
