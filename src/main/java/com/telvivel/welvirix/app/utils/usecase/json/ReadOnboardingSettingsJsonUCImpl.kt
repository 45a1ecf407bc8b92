/*
 * Loads the bundled onboarding settings asset, decodes its bytes as UTF-8 text and deserializes
 * that text into OnboardingSettings with a lenient JSON parser. The decoding runs through
 * runOrLog, which is given null and a message that carries the raw text.
 */
package com.telvivel.welvirix.app.utils.usecase.json

import app.resources.AssetLoader
import com.telvivel.welvirix.app.utils.runOrLog
import com.telvivel.welvirix.app.utils.usecase.json.data.onboarding.OnboardingSettings
import kotlinx.serialization.json.Json

class ReadOnboardingSettingsJsonUCImpl(
    private val getAssetsFromResourceHelperUC: AssetLoader
) : ReadOnboardingSettingsJsonUC {
    private val json = Json {
        // Unknown keys are skipped, so extra fields in the file don't make decoding fail.
        ignoreUnknownKeys = true
    }

    override fun execute(): OnboardingSettings? {
        // The asset is read again on each call, and nothing is cached between calls.
        val onboardingSettings = getAssetsFromResourceHelperUC.loadAsset(SETTINGS_PATH).toString(Charsets.UTF_8)
        return runOrLog(null, "Could not deserialize JSON: $onboardingSettings") {
            json.decodeFromString(OnboardingSettings.serializer(), onboardingSettings)
        }
    }

    companion object {
        private const val SETTINGS_PATH = "settings/OnboardingSettings.json"
    }
}
