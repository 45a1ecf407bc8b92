package com.telvivel.welvirix.hcpservice;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import app.properties.WritableProperty;

/**
 * Both length bounds start out null, meaning no limit, and are exposed only as read-only values.
 */
public class StringValueDescriptionImpl extends GenericValueDescriptionImpl<String> implements StringValueDescription {

    protected final BaseProperty<Integer> minLengthValue = new ValueProperty<Integer>()
    {
        /**
         * Sets the minimum length; a value equal to the current one is ignored.
         *
         * @param minLengthValue the minimum length, or null if no minimum length is set.
         */
        @Override
        public void set(Integer minLengthValue)
        {
            Integer oldValue = this.get();
            // Null-safe equality check: skipping equal values keeps observers from being notified
            // when nothing changed, for example when setting 5 while the value is already 5.
            if (minLengthValue == null && oldValue == null || oldValue != null && oldValue.equals(minLengthValue)) {
                return;
            }
            super.set(minLengthValue);
        }
    };

    protected final BaseProperty<Integer> maxLengthValue = new ValueProperty<Integer>()
    {
        /**
         * Sets the maximum length; a value equal to the current one is ignored.
         *
         * @param maxLengthValue the maximum length, or null if no maximum length is set.
         */
        @Override
        public void set(Integer maxLengthValue)
        {
            Integer oldValue = this.get();
            // Same rule as for the minimum: null to null or an equal number is a no-op, so
            // listeners only fire on a real change.
            if (maxLengthValue == null && oldValue == null || oldValue != null && oldValue.equals(maxLengthValue)) {
                return;
            }
            super.set(maxLengthValue);
        }
    };

    /**
     * Write-only handles for the description that owns this value description.
     */
    protected final WritableProperty<Integer> minLengthWrite = minLengthValue.writeOnlyProperty();
    protected final WritableProperty<Integer> maxLengthWrite = maxLengthValue.writeOnlyProperty();

    @Override
    public ReadableProperty<Integer> minLength() { return minLengthValue; }

    @Override
    public ReadableProperty<Integer> maxLength() {
        return maxLengthValue;
    }
}
