/*
 * Converts nullable group and brand strings into enum values, leaving null and unknown input
 * handling to implementations.
 */
package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProductBrand

interface ApplianceParser {
    fun parseGroup(groupString: String?): HomeApplianceGroup
    fun parseBrand(brandString: String?): ProductBrand
}
