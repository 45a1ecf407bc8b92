/*
 * Maps a ValueType to the Java wrapper class that holds its values: Integer, Double or BigInteger.
 */
package com.telvivel.welvirix.app.utils;

import com.telvivel.welvirix.hcpservice.ValueType;

import java.math.BigInteger;

import androidx.annotation.Nullable;

public final class ValueTypes {
    private ValueTypes() {
    }

    /**
     * Returns null for any type not listed, so callers must check the result. A null valueType
     * throws NullPointerException in the switch.
     */
    @SuppressWarnings("rawtypes")
    @Nullable
    public static Class javaClassOf(ValueType valueType) {
        //pmd:off
        //noinspection weakTypeCase
        switch (valueType){
            case INTEGER:
            case PIN:
            case TIME_SPAN:
            case DB_M:
            case WEIGHT:
            case LIQUID_VOLUME:
            case WATER_HARDNESS:
            case RPM:
            case FLOWRATE:
                return Integer.class;
            // Power, energy, temperatures and the other measured quantities below map to Double,
            // while the group above maps to Integer.
            case POWER:
            case ENERGY:
            case FLOAT:
            case TEMPERATURE_CELSIUS:
            case TEMPERATURE_FAHRENHEIT:
            case PERCENT:
            case LENGTH:
            case AREA:
            case SPEED:
            case WEIGHT_POUND:
                return Double.class;
            case BIG_INTEGER:
            case IDENTIFIER:
            return BigInteger.class;
            default:
                return null;
        }
    }
}
