/*
 * Models one appliance property as fixed metadata (key, name, value type, PIN flag, kind, value
 * description) plus holders for access, availability, synchronization state, value, and a combined
 * value-and-state pair. Readers get ReadableProperty views, and the owning description writes
 * through the protected WritableProperty handles. valueWrite and stateWrite each update their own
 * holder and then rebuild the pair from the current value and state, so valueAndState always pairs
 * the latest value with the latest state. Each holder skips super.set when the new value counts as
 * the same as the current one, but the test differs per holder.
 */
package com.telvivel.welvirix.hcpservice;

import android.util.Pair;

import app.properties.BaseProperty;
import app.properties.WritableProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

public class GenericPropertyImpl<T> implements GenericProperty<T>{

    private final String key;
    private final String name;
    private final ValueType valueType;
    private final boolean pinProtected;
    private final PropertyKind kind;
    private final GenericValueDescriptionImpl<T> valueDescription;
    /**
     * Access starts at UNDEFINED, and its constants are compared by reference, which is exact for
     * enum constants.
     */
    protected final BaseProperty<Access> accessHolder = new ValueProperty<Access>(Access.UNDEFINED) {
        @Override
        public void set(Access newValue) {
            if(newValue != get()) {
                super.set(newValue);
            }
        }
    };
    /**
     * Availability reads false until the owner writes it through availableWrite.
     */
    protected final BaseProperty<Boolean> availableHolder = new ValueProperty<Boolean>(false){
        @Override
        public void set(Boolean newValue) {
            if(newValue != get()) {
                super.set(newValue);
            }
        }
    };
    protected final BaseProperty<SynchronizationState> synchronizationStateHolder = new ValueProperty<SynchronizationState>(SynchronizationState.UNDEFINED){
        @Override
        public void set(SynchronizationState value) {
            if(value != get()) {
                super.set(value);
            }
        }
    };
    protected final BaseProperty<T> valueHolder = new ValueProperty<T>(){
        @Override
        public void set(T newValue) {

            // Values are compared with equals, so an equal but distinct object counts as
            // unchanged. A null-to-null write is skipped, while null to non-null and non-null to
            // null both reach super.set. For example, current 5 and new 5 is skipped, and current
            // 5 and new null is stored.
            Object currentValue = get();
            if (newValue == null && currentValue == null) {
                return;
            }

            if(currentValue != null && currentValue.equals(newValue)){
                return;
            }

            super.set(newValue);
        }
    };

    /**
     * The pair starts as (null, UNDEFINED). Its set compares both halves by reference and reads
     * newValue.first first, so a null pair is not accepted.
     */
    protected final BaseProperty<Pair<T,SynchronizationState>> valueAndStateHolder = new ValueProperty<Pair<T,SynchronizationState>>(new Pair(null,SynchronizationState.UNDEFINED)){
        @Override
        public void set(Pair<T,SynchronizationState> newValue){
            if((newValue.first != get().first) ||
                    (newValue.second != get().second)) {
                super.set(newValue);
            }
        }
    };
    /**
     * Write-only handles for the description that owns this property. A new value or state also
     * updates valueAndState, so both views report the same pair.
     */
    protected final WritableProperty<T> valueWrite = new WritableProperty<T>() {
        @Override
        public void set(T value) {
            // The value holder is set before the pair is rebuilt from valueHolder.get(). When the
            // value write was skipped as equal, the pair keeps the old value object, both halves
            // match by reference, and the pair is left unchanged.
            valueHolder.set(value);
            valueAndStateHolder.set(new Pair<>(valueHolder.get(), synchronizationStateHolder.get()));
        }
    };
    protected final WritableProperty<SynchronizationState> stateWrite = new WritableProperty<SynchronizationState>() {
        @Override
        public void set(SynchronizationState value) {
            // This follows the same order as valueWrite. When only the state changes, the rebuilt
            // pair's second half differs, so the new pair is stored together with the current
            // value.
            synchronizationStateHolder.set(value);
            valueAndStateHolder.set(new Pair<>(valueHolder.get(), synchronizationStateHolder.get()));
        }
    };
    /**
     * Availability and access have no combined view, so their handles are the plain write-only
     * views of their holders.
     */
    protected final WritableProperty<Boolean> availableWrite = availableHolder.writeOnlyProperty();
    protected final WritableProperty<Access> accessWrite = accessHolder.writeOnlyProperty();
    private EntityList parent;


    /**
     * Nothing is validated. The valueDescription reference is kept and returned as is, and parent
     * stays null until setParent is called.
     */
    public GenericPropertyImpl (String key, String name, ValueType valueType, boolean pinProtected, PropertyKind kind, GenericValueDescriptionImpl<T> valueDescription){
        this.key = key;
        this.name = name;
        this.valueType = valueType;
        this.pinProtected = pinProtected;
        this.kind = kind;
        this.valueDescription = valueDescription;
    }


    protected Object data = null;

    protected String getName() {
        return name;
    }

    @Override
    public ReadableProperty<Access> access() {
        return accessHolder;
    }

    @Override
    public ReadableProperty<Boolean> available() {
        return availableHolder;
    }

    protected void setParent(EntityList parent){
        this.parent = parent;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public PropertyKind getKind() {
        return kind;
    }

    @Override
    public EntityList getParent() {
        return parent;
    }

    @Override
    public ValueType getValueType() {
        return valueType;
    }

    @Override
    public boolean isPinProtected() {
        return pinProtected;
    }

    @Override
    public ReadableProperty<SynchronizationState> state() {
        return synchronizationStateHolder;
    }

    @Override
    public ReadableProperty<T> value() {
        return valueHolder;
    }

    @Override
    public ReadableProperty<Pair<T, SynchronizationState>> valueAndState() {
        return valueAndStateHolder;
    }

    /**
     * Returning the implementation type instead of the interface lets code in this package reach
     * defaultValueWrite.
     */
    @Override
    public GenericValueDescriptionImpl<T> getValueDescription(){
        return valueDescription;
    }
}
