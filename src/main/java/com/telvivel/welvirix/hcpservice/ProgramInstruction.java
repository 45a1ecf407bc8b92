/*
 * Builds a request to run a program: a program key plus option values, each paired with its value
 * type. The first constructor keeps only options whose key the appliance's description resolves to
 * a property with a defined value type. addOption adds further options directly, and valueTypeOf
 * answers UNDEFINED for any key not stored.
 */
package com.telvivel.welvirix.hcpservice;

import java.util.HashMap;
import java.util.Map;

public class ProgramInstruction {
    private final String key;
    private final HashMap<String, Object> options;
    private final HashMap<String, ValueType> valueTypes;

    /**
     * A null key becomes an empty string. With a null appliance or option map the instruction
     * stays with no options.
     */
    public ProgramInstruction(HomeAppliance appliance, String key, Map<String, Object> options) {
        if (key != null) {
            this.key = key;
        } else {
            this.key = "";
        }

        this.options = new HashMap<>();
        this.valueTypes = new HashMap<>();

        if (appliance == null || options == null) {
            return;
        }

        for (Map.Entry<String, Object> entry : options.entrySet()) {
            final String optionKey = entry.getKey();
            final Object optionValue = entry.getValue();
            // Options unknown to the appliance description are dropped, as are those whose
            // property has type UNDEFINED. The options map and the types map therefore always hold
            // the same keys.
            GenericProperty property = appliance.getHomeApplianceDescription().getProperty(optionKey);
            if (property == null) {
                continue;
            }
            ValueType valueType = property.getValueType();
            if (valueType != ValueType.UNDEFINED) {
                this.options.put(optionKey, optionValue);
                this.valueTypes.put(optionKey, valueType);
            }
        }
    }

    /**
     * Adds the option or replaces one with the same key, but refuses UNDEFINED so every stored
     * option keeps a usable type.
     */
    public void addOption(String key, Object value, ValueType type) {
        if (type == ValueType.UNDEFINED) {
            return;
        }

        this.options.put(key, value);
        this.valueTypes.put(key, type);
    }

    public String getKey() {
        return this.key;
    }

    public Map<String, Object> getOptions() {
        return this.options;
    }

    public ValueType valueTypeOf(String key) {
        ValueType type = this.valueTypes.get(key);

        if (type != null) {
            return type;
        }

        return ValueType.UNDEFINED;
    }

    /**
     * Unlike the other constructor, this one stores the key as given, so a null key stays null.
     */
    public ProgramInstruction(String key) {
        this.key = key;
        this.options = new HashMap<>();
        this.valueTypes = new HashMap<>();
    }
}
