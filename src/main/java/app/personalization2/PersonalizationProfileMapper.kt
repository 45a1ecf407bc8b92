/*
 * Converts a REST personalization profile DTO into the app's PersonalizationProfile model.
 */
package app.personalization2

import app.personalization.PersonalizationProfile
import com.telvivel.welvirix.app.services.rest.data.PersonalizationProfileDto

class PersonalizationProfileMapper {
    /**
     * Copies the four fields one to one, with no defaults, validation or conversion.
     */
    fun toProfile(profile: PersonalizationProfileDto): PersonalizationProfile =
        PersonalizationProfile(
            profileId = profile.profileId,
            hcId = profile.hcId,
            alias = profile.alias,
            avatarImageId = profile.avatarImageId
        )
}
