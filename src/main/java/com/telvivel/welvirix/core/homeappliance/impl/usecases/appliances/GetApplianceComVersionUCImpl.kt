/*
 * Reports an appliance's communication versions as one of three results. The result is Failure
 * when the registry has no appliance for the id, and Loading when the appliance exists but has no
 * basic info yet. Otherwise it is Success carrying the appliance, software and hardware versions,
 * with the same rules applied once by getVersionInfo and per registry emission by
 * observeVersionInfo.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import app.homeappliance.VersionInfoSource
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetApplianceComVersionUCImpl(
    private val homeApplianceRepo: HomeApplianceRegistry
) : VersionInfoSource {

    override fun getVersionInfo(haId: String): VersionInfoSource.VersionInfoResult {
        // The let block always returns from the function, so the trailing elvis is reached only
        // when the registry returns null.
        homeApplianceRepo.get(haId)?.let { homeAppliance ->
            return homeAppliance.getBasicInfo()?.let { basicInfo ->
                VersionInfoSource.VersionInfoResult.Success(
                    VersionInfoSource.ComVersion(
                        haVersion = basicInfo.haVersion,
                        softwareVersion = basicInfo.softwareVersion,
                        hardwareVersion = basicInfo.hardwareVersion,
                    )
                )
            } ?: VersionInfoSource.VersionInfoResult.Loading
        } ?: return VersionInfoSource.VersionInfoResult.Failure
    }

    override fun observeVersionInfo(haId: String): Flow<VersionInfoSource.VersionInfoResult> {
        // Basic info is read once per registry emission, so a later change to it appears only when
        // the registry emits again.
        return homeApplianceRepo.observeHomeAppliance(haId).map { ha ->
            if (ha == null) {
               return@map VersionInfoSource.VersionInfoResult.Failure
            }

            val basicInfo = ha.getBasicInfo()

            basicInfo?.let {
                VersionInfoSource.VersionInfoResult.Success(
                    VersionInfoSource.ComVersion(
                        haVersion = it.haVersion,
                        softwareVersion = it.softwareVersion,
                        hardwareVersion = it.hardwareVersion
                    )
                )
            } ?: VersionInfoSource.VersionInfoResult.Loading
        }
    }
}
