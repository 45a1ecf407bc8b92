/*
 * Derives visibility flags; a present error overlay hides the demo description.
 */
package pairing.demo

fun PairingDemoQuareTixUiState.errorOverlayVisible() = errorOverlayData != null

fun PairingDemoQuareTixUiState.demoDescriptionVisible() = errorOverlayData == null && demoApplianceSectionVisible
