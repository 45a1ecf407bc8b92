package com.telvivel.welvirix.hcpservice;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

/**
 * Both length bounds start out null, meaning no limit, and are exposed only as read-only values.
 */
public class StringValueDescriptionImpl extends GenericValueDescriptionImpl<String> implements StringValueDescription {

    protected final ObservableValue<Integer> minLengthValue = new BaseObservable<Integer>()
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

    protected final ObservableValue<Integer> maxLengthValue = new BaseObservable<Integer>()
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

    @Override
    public ReadOnlyValue<Integer> minLength() { return minLengthValue; }

    @Override
    public ReadOnlyValue<Integer> maxLength() {
        return maxLengthValue;
    }
}
