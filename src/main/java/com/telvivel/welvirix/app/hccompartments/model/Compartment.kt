package com.telvivel.welvirix.app.hccompartments.model

/**
 * One compartment of a cooling appliance as the appliance lays it out: its list entry as id, its
 * size (width, height) and the position of its centre (xPoint, yPoint) in the appliance's length
 * unit, and zIndex, the drawing order (lower first). overlapsCompartmentAbove is set for the view
 * when the compartment lies over another one with a lower zIndex.
 */
data class Compartment(
    val id: String,
    val width: Float,
    val height: Float,
    val xPoint: Float,
    val yPoint: Float,
    val zIndex: Int,
    val overlapsCompartmentAbove: Boolean = false,
)
