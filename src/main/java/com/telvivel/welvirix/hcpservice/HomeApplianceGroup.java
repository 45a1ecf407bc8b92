package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceGroup.ProtoHomeApplianceGroup;

/**
 * The HomeApplianceGroup specifies the group of {@link HomeAppliance}s according types,
 * subtypes, and functionalities.
 * It can be used to search for HomeAppliances.
 */
public enum HomeApplianceGroup {
    /**
     * Undefined or unknown group.
     */
    UNDEFINED(0),
    /**
     * Matches all groups.
     */
    ALL(1),
    /**
     * Matches all applications.
     */
    APPLICATION(2),
    /**
     * Matches all HomeAppliances.
     */
    ALL_HOMEAPPLIANCES(3),
    /**
     * Matches all dishwashers.
     */
    DISHWASHER(4),
    /**
     * Matches all ovens.
     */
    OVEN(5),
    /**
     * Matches all hobs.
     */
    HOB(6),
    /**
     * Matches all hoods.
     */
    HOOD(7),
    /**
     * Matches all range cookers.
     */
    RANGECOOKER(8),
    /**
     * Matches all microwaves.
     */
    MICROWAVE(9),
    /**
     * Matches all steamers.
     */
    STEAMER(10),
    /**
     * Matches all water bases.
     */
    WATER_BASE(11),
    /**
     * Matches all warming drawers.
     */
    WARMING_DRAWER(12),
    /**
     * Matches all refrigerators.
     */
    REFRIGERATOR(13),
    /**
     * Matches all freezers.
     */
    FREEZER(14),
    /**
     * Matches all fridge-freezers.
     */
    FRIDGE_FREEZER(15),
    /**
     * Matches all wine coolers.
     */
    WINE_COOLER(16),
    /**
     * Matches all washers.
     */
    WASHER(17),
    /**
     * Matches all dryers.
     */
    DRYER(18),
    /**
     * Matches all washer-dryers.
     */
    WASHER_DRYER(19),
    /**
     * Matches all coffee makers.
     */
    COFFEE_MAKER(20),
    /**
     * Matches all water heaters.
     */
    WATER_HEATER(21),
    /**
     * Matches all water heat pumps.
     */
    WATER_HEAT_PUMP(22),
    /**
     * Matches all consumer products.
     */
    CONSUMER_PRODUCT(23),
    /**
     * Matches all cleaning robots.
     */
    CLEANING_ROBOT(24),
    /**
     * Matches all cook processors.
     */
    COOK_PROCESSOR(25),
    /**
     * Matches all blenders.
     */
    BLENDER(26),

    /**
     * Matches all smart grow appliances.
     */
    SMART_GROW(27),
    /**
     * Matches all kitchen machines.
     */
    KITCHEN_MACHINE(28),
    /**
     * Matches all handstick vacuum cleaners.
     */
    VACUUM_CLEANER_HANDSTICK(29),
    /**
     * Matches all data loggers.
     */
    DATA_LOGGER(30),
    /**
     * Matches all reference systems.
     */
    REFERENCE_SYSTEM(31),
    /**
     * Matches all air conditioners.
     */
    AIR_CONDITIONER(32),
    /**
     * Matches the generic appliance group.
     */
    APPLIANCE(33);

    /**
     * Every value equals the constant's position in declaration order, from UNDEFINED = 0 to
     * APPLIANCE = 33. getGroup depends on this, so new constants must be appended with the next
     * number and no gaps.
     */
    private final int value;

    /**
     * Constructor for the Class.
     * 
     * @param value
     *            The int value that represents the HomeApplianceGroup
     */
    private HomeApplianceGroup(final int value) {
        this.value = value;
    }

    /**
     * Converts a ProtoHomeApplianceGroup to the HomeApplianceGroup.
     * 
     * @param protoHAGroup
     *            A ProtoHomeApplianceGroup
     * @return the matching HomeApplianceGroup, UNDEFINED for unknown values.
     */
    protected static HomeApplianceGroup fromProto(final ProtoHomeApplianceGroup protoHAGroup) {
        // A switch on an enum throws NullPointerException when protoHAGroup is null, so callers
        // must pass a non-null value.
        switch (protoHAGroup) {
        // Cases are matched by name, not by order. WARMING_DRAWER is listed before WATER_BASE
        // here, the reverse of the declaration order, and the mapping is still correct.
        case PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED:
            return UNDEFINED;
        case PROTO_HOMEAPPLIANCE_GROUP_ALL:
            return ALL;
        case PROTO_HOMEAPPLIANCE_GROUP_ALLHOMEAPPLIANCES:
            return ALL_HOMEAPPLIANCES;
        case PROTO_HOMEAPPLIANCE_GROUP_APPLICATION:
            return APPLICATION;
        case PROTO_HOMEAPPLIANCE_GROUP_DISHWASHER:
            return DISHWASHER;
        case PROTO_HOMEAPPLIANCE_GROUP_OVEN:
            return OVEN;
        case PROTO_HOMEAPPLIANCE_GROUP_HOB:
            return HOB;
        case PROTO_HOMEAPPLIANCE_GROUP_HOOD:
            return HOOD;
        case PROTO_HOMEAPPLIANCE_GROUP_RANGECOOKER:
            return RANGECOOKER;
        case PROTO_HOMEAPPLIANCE_GROUP_MICROWAVE:
            return MICROWAVE;
        case PROTO_HOMEAPPLIANCE_GROUP_STEAMER:
            return STEAMER;
        case PROTO_HOMEAPPLIANCE_GROUP_WARMING_DRAWER:
            return WARMING_DRAWER;
        case PROTO_HOMEAPPLIANCE_GROUP_WATER_BASE:
            return WATER_BASE;
        case PROTO_HOMEAPPLIANCE_GROUP_REFRIGERATOR:
            return REFRIGERATOR;
        case PROTO_HOMEAPPLIANCE_GROUP_FREEZER:
            return FREEZER;
        case PROTO_HOMEAPPLIANCE_GROUP_FRIDGE_FREEZER:
            return FRIDGE_FREEZER;
        case PROTO_HOMEAPPLIANCE_GROUP_WINE_COOLER:
            return WINE_COOLER;
        case PROTO_HOMEAPPLIANCE_GROUP_WASHER:
            return WASHER;
        case PROTO_HOMEAPPLIANCE_GROUP_DRYER:
            return DRYER;
        case PROTO_HOMEAPPLIANCE_GROUP_WASHER_DRYER:
            return WASHER_DRYER;
        case PROTO_HOMEAPPLIANCE_GROUP_COFFEE_MAKER:
            return COFFEE_MAKER;
        case PROTO_HOMEAPPLIANCE_GROUP_WATER_HEATER:
            return WATER_HEATER;
        case PROTO_HOMEAPPLIANCE_GROUP_WATER_HEAT_PUMP:
            return WATER_HEAT_PUMP;
        case PROTO_HOMEAPPLIANCE_GROUP_CONSUMER_PRODUCT:
            return CONSUMER_PRODUCT;
        case PROTO_HOMEAPPLIANCE_GROUP_CLEANING_ROBOT:
            return CLEANING_ROBOT;
        case PROTO_HOMEAPPLIANCE_GROUP_COOK_PROCESSOR:
            return COOK_PROCESSOR;
        case PROTO_HOMEAPPLIANCE_GROUP_BLENDER:
            return BLENDER;
        case PROTO_HOMEAPPLIANCE_GROUP_SMART_GROW:
            return SMART_GROW;
        case PROTO_HOMEAPPLIANCE_GROUP_KITCHEN_MACHINE:
            return KITCHEN_MACHINE;
        case PROTO_HOMEAPPLIANCE_GROUP_VACUUM_CLEANER_HANDSTICK:
            return VACUUM_CLEANER_HANDSTICK;
        case PROTO_HOMEAPPLIANCE_GROUP_DATA_LOGGER:
            return DATA_LOGGER;
        case PROTO_HOMEAPPLIANCE_GROUP_REFERENCE_SYSTEM:
            return REFERENCE_SYSTEM;
        case PROTO_HOMEAPPLIANCE_GROUP_AIR_CONDITIONER:
            return AIR_CONDITIONER;
        case PROTO_HOMEAPPLIANCE_GROUP_APPLIANCE:
            return APPLIANCE;
        // Any proto constant without its own case, including ones added to the proto later, maps
        // to UNDEFINED rather than failing.
        default:
            return UNDEFINED;
        }
    }

    /**
     * Getter for HomeApplianceGroups.
     * 
     * @param value
     *            The value to be mapped to a HomeApplianceGroup
     * @return The converted HomeApplianceGroup
     */
    public static HomeApplianceGroup getGroup(final int value) {
        // UNDEFINED is the result for every out-of-range value, so unknown codes never throw.
        HomeApplianceGroup group = UNDEFINED;

        // values() returns a fresh array on each call. Both bounds are checked: getGroup(-1) and
        // getGroup(34) give UNDEFINED, while getGroup(4) gives DISHWASHER.
        if ((value >= 0) && (value < values().length)) {
            // Indexing by position only matches the value field while declaration order and
            // numbering agree.
            group = values()[value];
        }
        return group;
    }

    /**
     * The toProto() method creates a ProtoHomeApplianceGroup for the HomeApplianceGroup
     * 
     * @return ProtoHomeApplianceGroup for this HomeApplianceGroup.
     */
    protected ProtoHomeApplianceGroup toProto() {
        // Each constant needs its own case here as well as in fromProto. Otherwise
        // fromProto(toProto(g)) no longer returns g.
        switch (this) {
        case UNDEFINED:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED;
        case ALL:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_ALL;
        case ALL_HOMEAPPLIANCES:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_ALLHOMEAPPLIANCES;
        case APPLICATION:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_APPLICATION;
        case DISHWASHER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_DISHWASHER;
        case OVEN:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_OVEN;
        case HOB:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_HOB;
        case HOOD:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_HOOD;
        case RANGECOOKER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_RANGECOOKER;
        case MICROWAVE:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_MICROWAVE;
        case STEAMER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_STEAMER;
        case WARMING_DRAWER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_WARMING_DRAWER;
        case WATER_BASE:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_WATER_BASE;
        case REFRIGERATOR:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_REFRIGERATOR;
        case FREEZER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_FREEZER;
        case FRIDGE_FREEZER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_FRIDGE_FREEZER;
        case WINE_COOLER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_WINE_COOLER;
        case WASHER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_WASHER;
        case DRYER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_DRYER;
        case WASHER_DRYER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_WASHER_DRYER;
        case COFFEE_MAKER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_COFFEE_MAKER;
        case WATER_HEATER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_WATER_HEATER;
        case WATER_HEAT_PUMP:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_WATER_HEAT_PUMP;
        case CONSUMER_PRODUCT:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_CONSUMER_PRODUCT;
        case CLEANING_ROBOT:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_CLEANING_ROBOT;
        case COOK_PROCESSOR:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_COOK_PROCESSOR;
        case BLENDER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_BLENDER;
        case SMART_GROW:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_SMART_GROW;
        case KITCHEN_MACHINE:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_KITCHEN_MACHINE;
        case VACUUM_CLEANER_HANDSTICK:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_VACUUM_CLEANER_HANDSTICK;
        case DATA_LOGGER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_DATA_LOGGER;
        case REFERENCE_SYSTEM:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_REFERENCE_SYSTEM;
        case AIR_CONDITIONER:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_AIR_CONDITIONER;
        case APPLIANCE:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_APPLIANCE;
        // This is reached only by a constant that has no case above. Such a constant would be sent
        // as UNDEFINED without any error.
        default:
            return ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED;
        }
    }

    /**
     * Getter for the value specified in the Constructor.
     * 
     * @return The value for the HomeAppliance Group
     */
    public int getValue() {
        // This is the stable numeric code, the inverse of getGroup for every declared constant.
        return this.value;
    }
}
