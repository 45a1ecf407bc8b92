/*
 * Holds one personalization profile's identifiers, its alias and its avatar image id.
 */
package app.personalization

data class PersonalizationProfile(
    val profileId: String,
    val hcId: String,
    val alias: String,
    val avatarImageId: String
)
