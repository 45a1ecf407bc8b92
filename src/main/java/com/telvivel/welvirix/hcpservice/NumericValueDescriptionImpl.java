/*
 * Holds the max, min and step size of a numeric value description in three observable properties.
 * Owners write through the write-only handles, and readers get the same property objects through
 * max(), min() and stepSize(). Each property's set skips a write when the new value equals the
 * current one, so no change reaches the parent set for a repeated value.
 */
package com.telvivel.welvirix.hcpservice;

import app.properties.BaseProperty;
import app.properties.WritableProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

public class NumericValueDescriptionImpl<T> extends GenericValueDescriptionImpl<T> implements NumericValueDescription<T> {

    /**
     * Writes are skipped when both values are null or when current.equals(value). A null current
     * with a non-null value, or a non-null current with null, still reaches super.set, because
     * current.equals(null) is false.
     */
    protected final BaseProperty<T> stepSizeValue = new ValueProperty<T>() {
        @Override
        public void set(T value) {
            T current = get();

            if (value == null && current == null) {
                // nothing to do here, both are the same
                return;
            }

            if (current != null) {
                if (current.equals(value)) {
                    return;
                }
            }

            super.set(value);
        }
    };

    /**
     * Same equality guard as the step size property: for example, setting 5 twice stores only
     * once.
     */
    protected final BaseProperty<T> minValue = new ValueProperty<T>() {
        @Override
        public void set(T value) {
            T current = get();

            if (value == null && current == null) {
                // nothing to do here, both are the same
                return;
            }

            if (current != null) {
                if (current.equals(value)) {
                    return;
                }
            }

            super.set(value);
        }
    };

    /**
     * Same equality guard as the other two bounds.
     */
    protected final BaseProperty<T> maxValue = new ValueProperty<T>() {
        @Override
        public void set(T value) {
            T current = get();

            if (value == null && current == null) {
                // nothing to do here, both are the same
                return;
            }

            if (current != null) {
                if (current.equals(value)) {
                    return;
                }
            }

            super.set(value);
        }
    };

    /**
     * Write-only handles for the description that owns this value description.
     */
    protected final WritableProperty<T> maxWrite = maxValue.writeOnlyProperty();
    protected final WritableProperty<T> minWrite = minValue.writeOnlyProperty();
    protected final WritableProperty<T> stepSizeWrite = stepSizeValue.writeOnlyProperty();

    /**
     * Returns the backing property that maxWrite was derived from, so readers observe the same
     * object the owner writes to.
     */
    @Override
    public ReadableProperty<T> max() {
        return maxValue;
    }

    @Override
    public ReadableProperty<T> min() {
        return minValue;
    }

    @Override
    public ReadableProperty<T> stepSize() {
        return stepSizeValue;
    }

}
