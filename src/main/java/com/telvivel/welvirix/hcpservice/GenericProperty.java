package com.telvivel.welvirix.hcpservice;

import android.util.Pair;

import androidx.annotation.Nullable;

import app.properties.ReadableProperty;

/**
 * Key, kind, value type and PIN flag are plain getters. Access, availability, state and value are
 * observable and can change over time.
 */
public interface GenericProperty<T> {

    /**
     * Property access level, e.g. read-only.
     *
     * @return {@link ReadableProperty} with {@link Access} as value type
     */
    ReadableProperty<Access> access();

    /**
     * Indicates if the property is available or not.
     * @return {@link ReadableProperty} with Boolean as value type
     */
    ReadableProperty<Boolean> available();


    /**
     * Uniform identifier of the property.
     *
     * @return key
     */
    String getKey();

    /**
     * Property kind.
     *
     * @return kind
     */
    PropertyKind getKind();

    /**
     * Reference to parent
     *
     * @return reference to {@link EntityList} instance
     */
    @Nullable
    EntityList getParent();


    /**
     * @return {@link GenericValueDescription} instance describing the property
     */
    GenericValueDescription<T> getValueDescription();

    /**
     * Value type.
     *
     * @return type of value item
     */
    ValueType getValueType();



    /**
     * Defines whether access to the property is protected by a separate PIN.
     *
     * @return protection status, true if PIN is needed
     */
    boolean isPinProtected();


    /**
     * Synchronization state of the property.
     *
     * @return {@link ReadableProperty} with {@link SynchronizationState} as value type
     */
    ReadableProperty<SynchronizationState> state();

    /**
     * @return value property
     */
    ReadableProperty<T> value();

    /**
     * Value and synchronization state as one pair, so an observer can react to both in a single
     * notification instead of two separate ones.
     */
    ReadableProperty<Pair<T,SynchronizationState>> valueAndState();
}
