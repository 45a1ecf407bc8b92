/*
 * Supplies the default group and brand check by handing each pair to
 * HomeApplianceModuleManager.isSupported.
 */
package com.telvivel.welvirix.app.utils

import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProductBrand

object DefaultGroupBrandMatcher : GroupBrandMatcher {
    override fun matches(group: HomeApplianceGroup, brand: ProductBrand): Boolean = HomeApplianceModuleManager.isSupported(group, brand)
}
