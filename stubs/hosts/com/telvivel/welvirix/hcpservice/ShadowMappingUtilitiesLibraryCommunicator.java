// Stand-in for: the enum/string mapping natives of the native appliance-communication library
// (hcpservice/MappingUtilitiesLibraryCommunicator). A Robolectric shadow, tests only. Strings map
// to the Java enums by name (the last dot-separated segment, case and '_' ignored); numbers are
// the ordinals MappingUtilities indexes values() with, and getValue() numbers on the way back.
package com.telvivel.welvirix.hcpservice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the Bluetooth LE characteristic queries from a table that tests fill through
 * defineCharacteristic, keyed by the lower-cased UUID, so lookups ignore case. A UUID that was
 * never defined, or null, gives UNDEFINED, not encrypted and not reversed.
 */
@Implements(MappingUtilitiesLibraryCommunicator.class)
public class ShadowMappingUtilitiesLibraryCommunicator {

    /** A Bluetooth LE characteristic the stand-in appliance offers. */
    public static final class Characteristic {
        final BLECharacteristicValueType type;
        final boolean encrypted;
        final boolean reversed;

        public Characteristic(BLECharacteristicValueType type, boolean encrypted, boolean reversed) {
            this.type = type;
            this.encrypted = encrypted;
            this.reversed = reversed;
        }
    }

    private static final Map<String, Characteristic> characteristics = new ConcurrentHashMap<>();

    public static void defineCharacteristic(String uuid, Characteristic characteristic) {
        characteristics.put(uuid.toLowerCase(Locale.ROOT), characteristic);
    }

    private static String norm(String s) {
        if (s == null) {
            return "";
        }
        int dot = s.lastIndexOf('.');
        return s.substring(dot + 1).replace("_", "").toLowerCase(Locale.ROOT);
    }

    private static <E extends Enum<E>> int toOrdinal(Class<E> type, String value) {
        String wanted = norm(value);
        for (E constant : type.getEnumConstants()) {
            if (norm(constant.name()).equals(wanted)) {
                return constant.ordinal();
            }
        }
        return 0; // the UNDEFINED constant comes first in each of these enums
    }

    private static String camel(String name) {
        StringBuilder out = new StringBuilder();
        for (String part : name.toLowerCase(Locale.ROOT).split("_")) {
            if (!part.isEmpty()) {
                out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return out.toString();
    }

    private static <E extends Enum<E>> String byValue(E[] constants, int value, java.util.function.ToIntFunction<E> getValue) {
        for (E constant : constants) {
            if (getValue.applyAsInt(constant) == value) {
                return camel(constant.name());
            }
        }
        return null;
    }

    @Implementation
    protected int stringToAccess(String value) { return toOrdinal(Access.class, value); }

    @Implementation
    protected String accessToString(int value) { return byValue(Access.values(), value, Access::getValue); }

    @Implementation
    protected int stringToGroup(String value) { return toOrdinal(HomeApplianceGroup.class, value); }

    @Implementation
    protected String groupToString(int value) { return byValue(HomeApplianceGroup.values(), value, HomeApplianceGroup::getValue); }

    @Implementation
    protected int stringToBrand(String value) { return toOrdinal(ProductBrand.class, value); }

    @Implementation
    protected String brandToString(int value) { return byValue(ProductBrand.values(), value, ProductBrand::getValue); }

    @Implementation
    protected int stringToEventLevel(String value) { return toOrdinal(EventLevel.class, value); }

    @Implementation
    protected String eventLevelToString(int level) { return byValue(EventLevel.values(), level, EventLevel::getValue); }

    @Implementation
    protected int stringToEventHandling(String value) { return toOrdinal(EventHandling.class, value); }

    @Implementation
    protected String eventHandlingToString(int value) { return byValue(EventHandling.values(), value, EventHandling::getValue); }

    @Implementation
    protected int stringToProgramExecution(String value) { return toOrdinal(ProgramExecution.class, value); }

    @Implementation
    protected String programExecutionToString(int value) { return byValue(ProgramExecution.values(), value, ProgramExecution::getValue); }

    @Implementation
    protected int bleCharacteristicValueType(String characteristicUUID) {
        Characteristic c = characteristicUUID == null ? null : characteristics.get(characteristicUUID.toLowerCase(Locale.ROOT));
        return (c == null ? BLECharacteristicValueType.UNDEFINED : c.type).ordinal();
    }

    @Implementation
    protected boolean isBleCharacteristicEncrypted(String characteristicUUID) {
        Characteristic c = characteristicUUID == null ? null : characteristics.get(characteristicUUID.toLowerCase(Locale.ROOT));
        return c != null && c.encrypted;
    }

    @Implementation
    protected boolean bleCharacteristicNeedsReversing(String characteristicUUID) {
        Characteristic c = characteristicUUID == null ? null : characteristics.get(characteristicUUID.toLowerCase(Locale.ROOT));
        return c != null && c.reversed;
    }
}
