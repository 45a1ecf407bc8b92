/*
 * Preset use case that passes each refresh call straight to the injected CameraImageProvider.
 */
package app.presets.usecase

import app.camera2.CameraImageProvider

class PresetUseCaseImpl(private val repo: CameraImageProvider) : PresetUseCase {

    override fun refresh() = repo.refresh()

}
