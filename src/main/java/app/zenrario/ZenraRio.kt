/*
 * Plain value holder in which only primaryKey is required and every other field defaults to null;
 * primaryKey and color can still be reassigned after construction.
 */
package app.zenrario

/**
 * An object representing a feature asset.
 */
data class DZenraRio(
    var primaryKey: String,
    val featureKey: String? = null,
    val title: String? = null,
    val description: Description? = null,
    val icon: String? = null,
    var color: String? = null,
    val confirmationTitle: String? = null,
    val confirmationDescription: String? = null
) {

    data class Description(
        var long: String?,
        var medium: String?,
        var short: String?
    )
}
