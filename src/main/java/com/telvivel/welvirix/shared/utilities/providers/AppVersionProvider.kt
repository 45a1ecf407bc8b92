/*
 * Supplies the app's version name and a package-plus-build version label.
 */
package com.telvivel.welvirix.shared.utilities.providers

interface AppVersionProvider {
    fun get(): String?
    fun getAppVersionWithPackageAndBuildNumber(): String?
}
