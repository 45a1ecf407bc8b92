package app.presets.usecase

/**
 * Refreshes the stored camera images.
 */
interface PresetUseCase {
    fun refresh()
}
