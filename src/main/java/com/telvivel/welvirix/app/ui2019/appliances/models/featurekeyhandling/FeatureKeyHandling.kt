/*
 * Declares a check for whether an implementation supports a given appliance group.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.featurekeyhandling

import com.telvivel.welvirix.hcpservice.HomeApplianceGroup

interface FeatureKeyHandling {
    fun supportsApplianceGroup(type: HomeApplianceGroup): Boolean
}
