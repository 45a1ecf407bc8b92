/*
 * Declares a yes-or-no check of whether an appliance group and a product brand go together.
 */
package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProductBrand

interface GroupBrandMatcher {
    fun matches(group: HomeApplianceGroup, brand: ProductBrand): Boolean
}
