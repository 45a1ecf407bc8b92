/*
 * Maps a service value type to the boxed Java class that holds its values: Integer for integral
 * measures, BigInteger for large numbers and identifiers, Double for fractional measures.
 */
package com.telvivel.welvirix.app.util;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.hcpservice.ValueType;

import java.math.BigInteger;

public class ValueTypeMapper {

    @Nullable
    public static Class toJavaClass(ValueType valueType) {
        Class valueClass = null;
        // A null valueType throws NullPointerException in the switch.
        switch (valueType) {
            case INTEGER:
            case PIN:
            case TIME_SPAN:
            case DB_M:
            case WEIGHT:
            case LIQUID_VOLUME:
            case WATER_HARDNESS:
            case RPM:
            case FLOWRATE:
                valueClass = Integer.class;
                break;
            case BIG_INTEGER:
            case IDENTIFIER:
                valueClass = BigInteger.class;
                break;
            case AREA:
            case LENGTH:
            case SPEED:
            case POWER:
            case ENERGY:
            case PERCENT:
            case TEMPERATURE_CELSIUS:
            case TEMPERATURE_FAHRENHEIT:
            case FLOAT:
                valueClass = Double.class;
                break;
        }
        // Constants not listed above fall through and yield null.
        return valueClass;
    }

}
