/*
 * Defines the app's analytics Koin module. It includes the shared analytics module and supplies
 * app-side factories for hashing, account info, build info, the SDID hash, the Adobe key, the
 * logging level and a coroutine scope. The shared module calls these lambdas, and get() inside
 * them resolves dependencies from Koin at that point.
 */
package com.telvivel.welvirix.app.dependencies.analytics

import com.telvivel.welvirix.app.dependencies.analytics.dependencies.GetAccountInfoUCImpl
import com.telvivel.welvirix.app.dependencies.analytics.dependencies.GetBuildInfoUCImpl
import com.telvivel.welvirix.app.dependencies.analytics.dependencies.SdidHashProvider
import com.telvivel.welvirix.app.dependencies.analytics.dependencies.Sha256Hasher
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.datasource.remote.adobe.AdobeLoggingLevel
import com.telvivel.welvirix.shared.analytics.di.analyticsModule
import app.devsettings.DeveloperSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

@JvmField
val analyticsModuleDI = module {

    // The key is chosen once, when the module block runs. It is null if either logging or
    // simulator mode is on; for example, a simulator build passes null even when logging is off.
    val analyticsAdobeApiKey: String? = if (DefaultAppFeatureFlags.isLoggingEnabled || DefaultAppFeatureFlags.isSimulatorMode) {
        null
    } else {
        "YOUR_ADOBE_LAUNCH_ENVIRONMENT_ID"
    }
    includes(
        analyticsModule(
            provideSha256Hasher = { Sha256Hasher() },
            provideGetAccountInfoUC = {
                GetAccountInfoUCImpl(
                    getCurrentAccountUC = get(),
                    getAppliancesUC = get()
                )
            },
            provideGetBuildInfoUC = {
                GetBuildInfoUCImpl(
                    context = androidContext(),
                    resourceHelper = ResourceHelper(androidContext(), DeveloperSettings(), null, null),
                    buildConfig = DefaultAppFeatureFlags
                )
            },
            provideSdidHashProvider = { SdidHashProvider(androidContext()) },
            provideAnalyticsAdobeApiKey = analyticsAdobeApiKey,
            provideAnalyticsLoggingLevel = {
                val developerSettings = DeveloperSettings()
                when {
                    // Non-production builds read the developer log level each time this lambda
                    // runs: a stored 8 gives ERROR, and any other value gives DEBUG. Production
                    // builds always get ERROR.
                    !DefaultAppFeatureFlags.isProductionBuild -> if (developerSettings.logLevelProperty.get() == 8) {
                        AdobeLoggingLevel.ERROR
                    } else {
                        AdobeLoggingLevel.DEBUG
                    }
                    else -> AdobeLoggingLevel.ERROR
                }

            },
            appContextProvider = { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
        )
    )
}

/**
 * The module under the name InitializeKoin loads it by.
 */
@JvmField
val analyticsModule: Module = analyticsModuleDI
