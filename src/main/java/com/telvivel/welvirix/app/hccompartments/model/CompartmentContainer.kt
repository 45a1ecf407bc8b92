package com.telvivel.welvirix.app.hccompartments.model

/**
 * The outer size of the appliance that holds the compartments, in the same length unit as the
 * compartments' sizes and positions.
 */
data class CompartmentContainer(
    val width: Float,
    val height: Float,
)
