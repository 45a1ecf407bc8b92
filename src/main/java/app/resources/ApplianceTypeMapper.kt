package app.resources

/**
 * Maps an appliance type to a string for that type.
 */
interface ApplianceTypeMapper {
    /**
     * @param type the appliance type
     * @return the string for the appliance type
     */
    fun mapApplianceType(type: String): String
}
