package app.backend

import com.telvivel.welvirix.app.services.specification.HubBackend

@JvmField
val backends: List<HubBackend> = listOf(HubBackend.PRODUCTION, HubBackend.PRODUCTION_NA)
