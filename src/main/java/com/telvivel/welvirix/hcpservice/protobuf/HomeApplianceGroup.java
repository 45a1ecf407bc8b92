/*
 * Defines the numbered set of appliance groups as a protobuf lite enum, with wire numbers 0 to 33
 * bound to constants in declaration order. The enum converts both ways. getNumber reads the number
 * stored by the constructor, and forNumber maps a number back through a switch, returning null for
 * anything outside 0 to 33. The runtime reaches forNumber through the shared internalValueMap when
 * decoding. The outer class holds only the enum and an empty extension hook.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;

public final class HomeApplianceGroup {
	/**
	 * Each constant carries the number passed to its constructor. That number, not the ordinal, is
	 * what getNumber reports and forNumber matches. Here both happen to be equal: OVEN is ordinal
	 * 5 and number 5. Reordering constants would change ordinals but not the mapping.
	 */
	public enum ProtoHomeApplianceGroup implements Internal.EnumLite {
		// -----------------------------------------------------------
		// <p>Undefined group membership
		// </p>
		PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED(0),

		// -----------------------------------------------------------
		// <p>used to refer to all groups
		// </p>
		PROTO_HOMEAPPLIANCE_GROUP_ALL(1),

		PROTO_HOMEAPPLIANCE_GROUP_APPLICATION(2),

		// -----------------------------------------------------------
		// <p>used to refer to all HomeAppliances
		// </p>
		PROTO_HOMEAPPLIANCE_GROUP_ALLHOMEAPPLIANCES(3),

		// dishwasher belongs to this group
		PROTO_HOMEAPPLIANCE_GROUP_DISHWASHER(4),

		// oven belongs to this group
		PROTO_HOMEAPPLIANCE_GROUP_OVEN(5),

		// hob belongs to this group
		PROTO_HOMEAPPLIANCE_GROUP_HOB(6),

		PROTO_HOMEAPPLIANCE_GROUP_HOOD(7),

		// rangecooker belongs to this group
		PROTO_HOMEAPPLIANCE_GROUP_RANGECOOKER(8),

		// microwave belongs to this group
		PROTO_HOMEAPPLIANCE_GROUP_MICROWAVE(9),

		PROTO_HOMEAPPLIANCE_GROUP_STEAMER(10),

		PROTO_HOMEAPPLIANCE_GROUP_WATER_BASE(11),

		// warming drawer
		PROTO_HOMEAPPLIANCE_GROUP_WARMING_DRAWER(12),

		// Refrigerator belongs to this group
		PROTO_HOMEAPPLIANCE_GROUP_REFRIGERATOR(13),

		// Freezer belongs to this group
		PROTO_HOMEAPPLIANCE_GROUP_FREEZER(14),

		// Fridge freezer belongs to this group
		PROTO_HOMEAPPLIANCE_GROUP_FRIDGE_FREEZER(15),

		PROTO_HOMEAPPLIANCE_GROUP_WINE_COOLER(16),

		// Washing machine belongs to this group
		PROTO_HOMEAPPLIANCE_GROUP_WASHER(17),

		// Dryer belongs to this group
		PROTO_HOMEAPPLIANCE_GROUP_DRYER(18),

		PROTO_HOMEAPPLIANCE_GROUP_WASHER_DRYER(19),

		// Coffee Machine belongs to this group
		PROTO_HOMEAPPLIANCE_GROUP_COFFEE_MAKER(20),

		PROTO_HOMEAPPLIANCE_GROUP_WATER_HEATER(21),

		PROTO_HOMEAPPLIANCE_GROUP_WATER_HEAT_PUMP(22),

		PROTO_HOMEAPPLIANCE_GROUP_CONSUMER_PRODUCT(23),

		// CleaningRobot belongs to this group
		PROTO_HOMEAPPLIANCE_GROUP_CLEANING_ROBOT(24),

		PROTO_HOMEAPPLIANCE_GROUP_COOK_PROCESSOR(25),

		PROTO_HOMEAPPLIANCE_GROUP_BLENDER(26),

		PROTO_HOMEAPPLIANCE_GROUP_SMART_GROW(27),

		PROTO_HOMEAPPLIANCE_GROUP_KITCHEN_MACHINE(28),

		PROTO_HOMEAPPLIANCE_GROUP_VACUUM_CLEANER_HANDSTICK(29),

		PROTO_HOMEAPPLIANCE_GROUP_DATA_LOGGER(30),

		PROTO_HOMEAPPLIANCE_GROUP_REFERENCE_SYSTEM(31),

		// Air Conditioner
		PROTO_HOMEAPPLIANCE_GROUP_AIR_CONDITIONER(32),

		/**
		 * Highest number in the set. The trailing comma before the semicolon is allowed and ends
		 * the constant list.
		 */
		PROTO_HOMEAPPLIANCE_GROUP_APPLIANCE(33),;

		/**
		 * Compile-time copies of each constant's number, usable as case labels in a switch over
		 * getNumber(). Each must stay equal to the matching constructor argument, since nothing in
		 * the code links them: HOOD_NUMBER and PROTO_HOMEAPPLIANCE_GROUP_HOOD(7) are both 7.
		 */
		public static final int UNDEFINED_NUMBER = 0;
		public static final int ALL_NUMBER = 1;
		public static final int APPLICATION_NUMBER = 2;
		public static final int ALLHOMEAPPLIANCES_NUMBER = 3;
		public static final int DISHWASHER_NUMBER = 4;
		public static final int OVEN_NUMBER = 5;
		public static final int HOB_NUMBER = 6;
		public static final int HOOD_NUMBER = 7;
		public static final int RANGECOOKER_NUMBER = 8;
		public static final int MICROWAVE_NUMBER = 9;
		public static final int STEAMER_NUMBER = 10;
		public static final int WATER_BASE_NUMBER = 11;
		public static final int WARMING_DRAWER_NUMBER = 12;
		public static final int REFRIGERATOR_NUMBER = 13;
		public static final int FREEZER_NUMBER = 14;
		public static final int FRIDGE_FREEZER_NUMBER = 15;
		public static final int WINE_COOLER_NUMBER = 16;
		public static final int WASHER_NUMBER = 17;
		public static final int DRYER_NUMBER = 18;
		public static final int WASHER_DRYER_NUMBER = 19;
		public static final int COFFEE_MAKER_NUMBER = 20;
		public static final int WATER_HEATER_NUMBER = 21;
		public static final int WATER_HEAT_PUMP_NUMBER = 22;
		public static final int CONSUMER_PRODUCT_NUMBER = 23;
		public static final int CLEANING_ROBOT_NUMBER = 24;
		public static final int COOK_PROCESSOR_NUMBER = 25;
		public static final int BLENDER_NUMBER = 26;
		public static final int SMART_GROW_NUMBER = 27;
		public static final int KITCHEN_MACHINE_NUMBER = 28;
		public static final int VACUUM_CLEANER_HANDSTICK_NUMBER = 29;
		public static final int DATA_LOGGER_NUMBER = 30;
		public static final int REFERENCE_SYSTEM_NUMBER = 31;
		public static final int AIR_CONDITIONER_NUMBER = 32;
		public static final int APPLIANCE_NUMBER = 33;

		@Override
		public final int getNumber() {
			// Returns the number given at construction, which is what goes on the wire, so it
			// stays stable if constants are reordered.
			return value;
		}

		/**
		 * Alias of forNumber with the same null result for unknown numbers, unlike the enum's
		 * built-in valueOf(String), which throws.
		 */
		@Deprecated
		public static ProtoHomeApplianceGroup valueOf(int value) {
			return forNumber(value);
		}

		/**
		 * Maps a wire number back to its constant by an explicit switch, so the result does not
		 * depend on declaration order; for instance 17 gives WASHER.
		 */
		public static ProtoHomeApplianceGroup forNumber(int value) {
			switch (value) {
			case 0:
				return PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED;
			case 1:
				return PROTO_HOMEAPPLIANCE_GROUP_ALL;
			case 2:
				return PROTO_HOMEAPPLIANCE_GROUP_APPLICATION;
			case 3:
				return PROTO_HOMEAPPLIANCE_GROUP_ALLHOMEAPPLIANCES;
			case 4:
				return PROTO_HOMEAPPLIANCE_GROUP_DISHWASHER;
			case 5:
				return PROTO_HOMEAPPLIANCE_GROUP_OVEN;
			case 6:
				return PROTO_HOMEAPPLIANCE_GROUP_HOB;
			case 7:
				return PROTO_HOMEAPPLIANCE_GROUP_HOOD;
			case 8:
				return PROTO_HOMEAPPLIANCE_GROUP_RANGECOOKER;
			case 9:
				return PROTO_HOMEAPPLIANCE_GROUP_MICROWAVE;
			case 10:
				return PROTO_HOMEAPPLIANCE_GROUP_STEAMER;
			case 11:
				return PROTO_HOMEAPPLIANCE_GROUP_WATER_BASE;
			case 12:
				return PROTO_HOMEAPPLIANCE_GROUP_WARMING_DRAWER;
			case 13:
				return PROTO_HOMEAPPLIANCE_GROUP_REFRIGERATOR;
			case 14:
				return PROTO_HOMEAPPLIANCE_GROUP_FREEZER;
			case 15:
				return PROTO_HOMEAPPLIANCE_GROUP_FRIDGE_FREEZER;
			case 16:
				return PROTO_HOMEAPPLIANCE_GROUP_WINE_COOLER;
			case 17:
				return PROTO_HOMEAPPLIANCE_GROUP_WASHER;
			case 18:
				return PROTO_HOMEAPPLIANCE_GROUP_DRYER;
			case 19:
				return PROTO_HOMEAPPLIANCE_GROUP_WASHER_DRYER;
			case 20:
				return PROTO_HOMEAPPLIANCE_GROUP_COFFEE_MAKER;
			case 21:
				return PROTO_HOMEAPPLIANCE_GROUP_WATER_HEATER;
			case 22:
				return PROTO_HOMEAPPLIANCE_GROUP_WATER_HEAT_PUMP;
			case 23:
				return PROTO_HOMEAPPLIANCE_GROUP_CONSUMER_PRODUCT;
			case 24:
				return PROTO_HOMEAPPLIANCE_GROUP_CLEANING_ROBOT;
			case 25:
				return PROTO_HOMEAPPLIANCE_GROUP_COOK_PROCESSOR;
			case 26:
				return PROTO_HOMEAPPLIANCE_GROUP_BLENDER;
			case 27:
				return PROTO_HOMEAPPLIANCE_GROUP_SMART_GROW;
			case 28:
				return PROTO_HOMEAPPLIANCE_GROUP_KITCHEN_MACHINE;
			case 29:
				return PROTO_HOMEAPPLIANCE_GROUP_VACUUM_CLEANER_HANDSTICK;
			case 30:
				return PROTO_HOMEAPPLIANCE_GROUP_DATA_LOGGER;
			case 31:
				return PROTO_HOMEAPPLIANCE_GROUP_REFERENCE_SYSTEM;
			case 32:
				return PROTO_HOMEAPPLIANCE_GROUP_AIR_CONDITIONER;
			case 33:
				return PROTO_HOMEAPPLIANCE_GROUP_APPLIANCE;
			// Any number without a constant, such as 34 or -1, yields null instead of throwing, so
			// callers must check the result before use.
			default:
				return null;
			}
		}

		/**
		 * Exposes the lookup table the protobuf runtime uses to turn decoded numbers into
		 * constants.
		 */
		public static Internal.EnumLiteMap<ProtoHomeApplianceGroup> internalGetValueMap() {
			return internalValueMap;
		}

		/**
		 * One shared anonymous map, created once when the enum initializes. Its lookup just
		 * delegates to forNumber, so both paths return the same constants and the same null for
		 * unknown numbers.
		 */
		private static final Internal.EnumLiteMap<ProtoHomeApplianceGroup> internalValueMap = new Internal.EnumLiteMap<ProtoHomeApplianceGroup>() {
			@Override
			public ProtoHomeApplianceGroup findValueByNumber(int number) {
				return ProtoHomeApplianceGroup.forNumber(number);
			}
		};

		;

		/**
		 * Wire number fixed per constant at construction and never changed afterwards.
		 */
		private final int value;

		private ProtoHomeApplianceGroup(int value) {
			this.value = value;
		}
	}

	/**
	 * Private so the holder class cannot be instantiated; it only groups the enum.
	 */
	private HomeApplianceGroup() {
	}

	/**
	 * Takes a registry but adds nothing to it, as no extensions are declared here.
	 */
	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}
}
