/*
 * Reads this app's package info from PackageManager, picking the call through the injected API 33
 * check, and lazily caches two labels per instance: the version name and a package-version(build)
 * string.
 */
package com.telvivel.welvirix.shared.utilities.providers

import android.content.Context
import android.content.pm.PackageManager
import com.telvivel.welvirix.app.utils.runOrNull
import sdk.check.Api33Check

class AppVersionProviderImpl(
    private val context: Context,
    private val isMinimumApiLevel33UC: Api33Check
) : AppVersionProvider {
    private val appVersion: String? by lazy {
        runOrNull {
            val info =
                if (isMinimumApiLevel33UC()) {
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(context.packageName, 0)
                }

            info.versionName
        }
    }

    /**
     * Renames the private getter so it does not clash on the JVM with the
     * getAppVersionWithPackageAndBuildNumber() override.
     */
    @get:JvmName("lazyAppVersionWithPackageAndBuildNumber")
    private val appVersionWithPackageAndBuildNumber: String? by lazy {
        runOrNull {
            val info =
                if (isMinimumApiLevel33UC()) {
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(context.packageName, 0)
                }

            // versionCode is deprecated since API 28; for example, package a.b, name 1.2 and code
            // 7 give a.b-1.2(7), and a null versionName prints as null.
            @Suppress("DEPRECATION")
            "${context.packageName}-${info.versionName}(${info.versionCode})"
        }
    }

    override fun getAppVersionWithPackageAndBuildNumber(): String? {
        return appVersionWithPackageAndBuildNumber
    }

    override fun get(): String? = appVersion
}
