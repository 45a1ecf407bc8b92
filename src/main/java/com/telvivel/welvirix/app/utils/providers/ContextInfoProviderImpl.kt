/*
 * Answers getLocaleTag with NetworkUtils.getWifiSsid and isRegionAllowed with
 * NetworkUtils.isNetworkConnected, each for the passed context.
 */
package com.telvivel.welvirix.app.utils.providers

import android.content.Context
import com.telvivel.welvirix.app.utils.NetworkUtils

class ContextInfoProviderImpl : ContextInfoProvider {
    override fun getLocaleTag(context: Context): String? = NetworkUtils.getWifiSsid(context)

    override fun isRegionAllowed(context: Context): Boolean = NetworkUtils.isNetworkConnected(context)
}
