/*
 * Gives typed read access to ConfigOption values as boolean, int, long or string.
 */
package com.telvivel.welvirix.btmgateway.diagnostic

interface ConfigOptionProvider {
    fun getBoolean(configOption: ConfigOption): Boolean
    fun getInt(configOption: ConfigOption): Int
    fun getLong(configOption: ConfigOption): Long
    fun getString(configOption: ConfigOption): String
}
