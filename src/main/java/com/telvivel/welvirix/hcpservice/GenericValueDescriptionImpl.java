/*
 * Keeps a property's default value in one holder. Readers get it through defaultValue(), and the
 * owner writes it through defaultValueWrite, a write-only view of that same holder.
 */
package com.telvivel.welvirix.hcpservice;

import app.properties.BaseProperty;
import app.properties.WritableProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

public class GenericValueDescriptionImpl<T> implements GenericValueDescription<T>{

    protected final BaseProperty<T> defaultValueHolder = new ValueProperty<T>() {
        @Override
        public void set(T newValue) {
            // Writing null over null, or a value equal by equals to the current one, returns
            // without calling super.set. So writing the same default twice reaches super.set only
            // once.
            Object currentValue = get();

            if( currentValue == null && newValue == null){
                return;
            }

            if(currentValue != null && currentValue.equals(newValue)){
                return;
            }

            super.set(newValue);
        }
    };

    /**
     * Write-only handle for the description that owns this value description.
     */
    protected final WritableProperty<T> defaultValueWrite = defaultValueHolder.writeOnlyProperty();

    @Override
    public ReadableProperty<T> defaultValue() {
        return defaultValueHolder;
    }
}
