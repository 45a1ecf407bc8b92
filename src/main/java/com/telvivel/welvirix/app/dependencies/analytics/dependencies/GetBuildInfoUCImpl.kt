/*
 * Builds the analytics AppInfo from a version string that is computed on first use and then
 * cached, plus two values read once from AppFeatureFlags at construction.
 */
package com.telvivel.welvirix.app.dependencies.analytics.dependencies

import android.content.Context
import app.account.AppInfo
import app.account.AppInfoProvider
import com.telvivel.welvirix.app.utils.AppFeatureFlags
import com.telvivel.welvirix.app.utils.ResourceHelper

class GetBuildInfoUCImpl(
    context: Context,
    resourceHelper: ResourceHelper,
    buildConfig: AppFeatureFlags,
) : AppInfoProvider {

    /**
     * Kotlin's default lazy is synchronized, so the resource lookup runs at most once even if the
     * first calls are concurrent.
     */
    private val appVersionLazy = lazy { resourceHelper.getAppVersionWithCode(context) }

    private val appVersionWithRevision: String
        get() {
            val appVersionWithRevision = appVersionLazy.value
            return appVersionWithRevision
        }
    /**
     * Copied at construction, so later getAppInfo calls reuse this value.
     */
    private val buildRevision: String = buildConfig.platform
    private val isDebugBuild: Boolean = buildConfig.isDemoMode

    override fun getAppInfo(): AppInfo {
        return AppInfo(appVersionWithRevision, buildRevision, isDebugBuild)
    }
}
