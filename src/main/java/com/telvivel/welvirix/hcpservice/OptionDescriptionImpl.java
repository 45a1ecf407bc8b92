/*
 * Describes one option of a program: observable access and availability plus fixed links to a
 * value description and a referenced property. Access and availability start as UNDEFINED and
 * false, and the constructor then sets them through the guarded set. The protected write handles
 * let the owning description change them later, while callers see only the readable side. The
 * referenced property may be null, and ProgramDescriptionImpl.putOption drops such options.
 */
package com.telvivel.welvirix.hcpservice;

import androidx.annotation.Nullable;

import app.properties.BaseProperty;
import app.properties.WritableProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

public class OptionDescriptionImpl<T> implements OptionDescription<T> {
    /**
     * The identity comparison is enough for an enum, so only a real change of constant is stored.
     */
    protected final BaseProperty<Access> accessValue = new ValueProperty<Access>(Access.UNDEFINED) {
        @Override
        public void set(Access value) {
            if (value != get()) {
                super.set(value);
            }
        }
    };

    /**
     * Compares Boolean objects by identity, which matches for autoboxed values because boxing
     * reuses the canonical TRUE and FALSE instances.
     */
    protected final BaseProperty<Boolean> availableValue = new ValueProperty<Boolean>(false) {
        @Override
        public void set(Boolean value) {
            if (value != get()) {
                super.set(value);
            }
        }
    };

    private final GenericValueDescriptionImpl<T> valueDescription;
    @Nullable
    private final GenericPropertyImpl<T> referencedProperty;
    private final boolean liveUpdate;

    /**
     * Write-only handles for the description that owns this option.
     */
    protected final WritableProperty<Access> accessWrite = accessValue.writeOnlyProperty();
    protected final WritableProperty<Boolean> availableWrite = availableValue.writeOnlyProperty();

    /**
     * Runs the initial values through the same guarded setters, so a value equal to the default,
     * such as available=false, leaves the property untouched.
     */
    protected OptionDescriptionImpl(Access access, boolean available, String key, GenericValueDescriptionImpl<T> valueDescription, @Nullable GenericPropertyImpl<T> referencedProperty, boolean liveUpdate) {
        this.accessValue.set(access);
        this.availableValue.set(available);
        this.valueDescription = valueDescription;
        this.referencedProperty = referencedProperty;
        this.liveUpdate = liveUpdate;
    }

    @Override
    public ReadableProperty<Access> access() {
        return this.accessValue;
    }

    @Override
    public ReadableProperty<Boolean> available() {
        return this.availableValue;
    }

    @Override
    public boolean getLiveUpdate() {
        return this.liveUpdate;
    }

    /**
     * Narrows the interface's return type to the implementation and may return null when no
     * property was referenced.
     */
    @Override
    @Nullable
    public GenericPropertyImpl<T> getReferencedProperty() {
        return this.referencedProperty;
    }

    @Override
    public GenericValueDescriptionImpl<T> getValueDescription() {
        return this.valueDescription;
    }
}
