/*
 * Feature toggle writer that forwards both single-key updates and the array of enabled keys
 * unchanged to the communication proxy, holding no state of its own.
 */
package featuretoggle

import com.telvivel.welvirix.hcpservice.CommunicationProxy

class CommunicationFeatureToggleWriter(private val communicationProxy: CommunicationProxy) : FeatureToggleWriter {
    override fun setFeatureToggleState(key: String, isEnabled: Boolean) {
        communicationProxy.updateFeatureToggleState(key, isEnabled)
    }

    override fun setEnabledFeatureToggles(keys: Array<String>) {
        communicationProxy.setEnabledFeatureToggles(keys)
    }
}
