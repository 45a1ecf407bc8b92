package model

/**
 * A home appliance of the account in its domain form, read from the stored appliance row
 * (HomeAppliance2) by [ApplianceMapper]. id is the appliance's haId.
 */
data class Appliance(
    val id: String,
    val alias: String?,
    val brand: String?,
    val type: String?,
    val vib: String?,
    val eNumber: String?,
    val zNumber: String?,
    val fdNumber: String?,
    val serialNumber: String?,
    val mac: String?,
    val customerIndex: String?,
    val category: String?,
    val ddfVersion: Int?,
    val ddfRevision: Int?,
    val labels: List<String>,
    val isConnected: Boolean,
    val isDemo: Boolean,
    val mapForTracking: Map<String, Any?>
) {
    val haId: String get() = id
    val serial: String? get() = serialNumber
}
