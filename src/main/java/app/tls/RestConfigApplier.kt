/*
 * Contract for pushing a hub backend's settings into the REST configuration.
 */
package app.tls

import com.telvivel.welvirix.app.services.specification.HubBackend

interface RestConfigApplier {
    fun applyRestConfig(hubBackend: HubBackend)
}
