package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Represents the different kinds of a [Property].
 */
enum class PropertyKind {

    /**
     * no type set
     */
    UNDEFINED,

    /**
     * marks a [Property] as status
     */
    STATUS,

    /**
     * marks a [Property] as setting (e.g. language)
     */
    SETTING,

    /**
     * marks a [Property] as active option
     */
    OPTION,

    /**
     * marks a [Property] as other (none of the above)
     */
    OTHER
}
