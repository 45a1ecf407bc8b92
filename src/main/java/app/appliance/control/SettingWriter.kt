/*
 * Writes a nullable setting value by haId and key, returning a Boolean.
 */
package app.appliance.control

interface SettingWriter {
    fun writeSetting(haId: String, key: String, value: Any?): Boolean
}
