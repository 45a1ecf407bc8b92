/*
 * Holds three string lists describing an enum value's members.
 */
package homeappliance.model

data class EnumValueDescription(
        val validMembers: List<String>,
        val members: List<String>,
        val allMembers: List<String>
)
