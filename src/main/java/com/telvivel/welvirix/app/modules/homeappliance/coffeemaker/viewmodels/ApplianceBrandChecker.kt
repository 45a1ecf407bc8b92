/*
 * Decides whether an appliance is of the BOSCH or GAGGENAU brand. It can check either the stored
 * information of an ApplianceModel or the communication info of a live HomeAppliance.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.ProductBrand

@Injectable
class ApplianceBrandChecker {
    fun isBoschOrGaggenauModel(homeApplianceModel: ApplianceModel): Boolean {
        return when (homeApplianceModel.applianceInformation.productBrand) {
            ProductBrand.BOSCH, ProductBrand.GAGGENAU -> true
            else -> false
        }
    }

    fun isBoschOrGaggenauAppliance(homeAppliance: HomeAppliance): Boolean {
        // If comInfo() or its get() is null, the brand is unknown and the answer is false.
        return homeAppliance.comInfo()?.get()?.let {

            when (it.brand) {
                ProductBrand.BOSCH, ProductBrand.GAGGENAU -> true
                else -> false
            }
        } ?: false
    }
}
