/*
 * Write side for feature toggles: set one key's state, or pass the enabled keys.
 */
package featuretoggle

interface FeatureToggleWriter {
    fun setFeatureToggleState(key: String, isEnabled: Boolean)
    fun setEnabledFeatureToggles(keys: Array<String>)
}
