package app.homeappliance

/**
 * Snapshot only; use FenteVelSource when list changes must be observed.
 */
interface FenteVelProvider {
    fun getFenteVel(): List<String>
}
