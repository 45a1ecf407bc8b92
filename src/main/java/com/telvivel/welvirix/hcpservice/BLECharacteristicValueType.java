package com.telvivel.welvirix.hcpservice;

/**
 * How the value of a Bluetooth LE characteristic is laid out. Declaration order must match the
 * native numbering, because MappingUtilities indexes values() by position.
 */
public enum BLECharacteristicValueType {
    UNDEFINED(0),
    UINT8(1),
    UINT32(2),
    STRING(3),
    BYTE_ARRAY(4);

    private final int value;

    BLECharacteristicValueType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
