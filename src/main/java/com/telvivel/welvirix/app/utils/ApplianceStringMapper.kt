/*
 * Implements ApplianceParser by passing group and brand strings, null included, straight to
 * MappingUtilities; the object holds no state of its own.
 */
package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.MappingUtilities
import com.telvivel.welvirix.hcpservice.ProductBrand

object ApplianceStringMapper : ApplianceParser {
    override fun parseGroup(groupString: String?): HomeApplianceGroup =
        MappingUtilities.getHomeApplianceGroup(groupString)

    override fun parseBrand(brandString: String?): ProductBrand = MappingUtilities.getBrand(brandString)
}
