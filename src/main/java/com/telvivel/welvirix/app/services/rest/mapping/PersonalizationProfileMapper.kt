package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerOf
import com.telvivel.welvirix.app.services.rest.data.PersonalizationProfileDto
import com.telvivel.welvirix.app.utils.RequireUtils
import com.telvivel.welvirix.shared.restclient.extensions.obfuscateDefaultUrl

/**
 * Key names read from the profile map; all four must be present.
 */
private const val HC_ID_KEY = "hcId"
private const val PROFILE_ID_KEY = "profileId"
private const val ALIAS_KEY = "alias"
private const val AVATAR_IMAGE_ID_KEY = "avatarImageId"

class PersonalizationProfileMapper : Mapper<PersonalizationProfileDto, Any?> {

    private fun isMapPresent(input: Map<*, *>?): Boolean {
        return input != null
    }

    private fun mapToPersonalizationProfile(data: Map<String, Any?>): PersonalizationProfileDto? {
        // All four checks run before the decision below, so each absent key is logged on its own.
        // For example, a map with only alias and avatarImageId logs two messages and returns null.
        val hasHcId = RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { hasHcId(data) },
            false,
            "The data supplied to the mapping does not contain \"hcId\". Data: {}",
            data.obfuscateDefaultUrl()
        )
        val hasProfileId = RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { hasProfileId(data) },
            false,
            "The data supplied to the mapping does not contain \"profileId\". Data: {}",
            data.obfuscateDefaultUrl()
        )
        val hasAlias = RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { hasAlias(data) },
            false,
            "The data supplied to the mapping does not contain \"alias\". Data: {}",
            data.obfuscateDefaultUrl()
        )
        val hasAvatarImageId = RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { hasAvatarImageId(data) },
            false,
            "The data supplied to the mapping does not contain \"avatarImageId\". Data: {}",
            data.obfuscateDefaultUrl()
        )

        // One absent key is enough to reject the whole profile.
        if (!(hasHcId && hasProfileId && hasAlias && hasAvatarImageId)) {
            loggerOf(this).verbose("Mapping of PersonalizationProfile failed as not all data was available.")
            return null
        }

        // as? with an early return means a present key with a null or non-String value
        // yields null.
        val hcId = data[HC_ID_KEY] as? String ?: return null
        val profileId = data[PROFILE_ID_KEY] as? String ?: return null
        val alias = data[ALIAS_KEY] as? String ?: return null
        val avatarImageId = data[AVATAR_IMAGE_ID_KEY] as? String ?: return null
        // The constructor takes profileId before hcId, which is the reverse of the read order
        // above.
        return PersonalizationProfileDto(profileId, hcId, alias, avatarImageId)
    }

    private fun hasHcId(data: Map<String, Any?>): Boolean {
        return data.containsKey(HC_ID_KEY)
    }

    private fun hasProfileId(data: Map<String, Any?>): Boolean {
        return data.containsKey(PROFILE_ID_KEY)
    }

    private fun hasAlias(data: Map<String, Any?>): Boolean {
        return data.containsKey(ALIAS_KEY)
    }

    private fun hasAvatarImageId(data: Map<String, Any?>): Boolean {
        return data.containsKey(AVATAR_IMAGE_ID_KEY)
    }

    @Suppress("UNCHECKED_CAST")
    override fun map(input: Any?, parent: Any?): PersonalizationProfileDto? {
        val personalizationProfileData = input as? Map<String, Any?>
        RequireUtils.checkCondition(loggerOf(this),
                { isMapPresent(personalizationProfileData) },
                false,
                "The data supplied to the mapping is null.")
        // A null or non-Map input becomes null at the as? cast and is returned as null rather than
        // throwing.
        return if (personalizationProfileData != null) {
            mapToPersonalizationProfile(personalizationProfileData)
        } else {
            null
        }
    }
}
