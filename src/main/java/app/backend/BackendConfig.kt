package app.backend

import com.telvivel.welvirix.app.services.specification.HubBackend

/**
 * Which hub backends take part in remote (ELK) logging: every real backend, not OFF.
 */
object BackendConfig {
    val backends: Set<HubBackend> = HubBackend.values().filter { it != HubBackend.OFF }.toSet()
}
