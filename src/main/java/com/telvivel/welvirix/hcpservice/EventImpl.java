/*
 * Holds the fixed identity of one appliance event (key, name, level, handling) and two changeable
 * values, its event state and its synchronization state, both starting at UNDEFINED. Readers get
 * these values through eventState() and state() as ReadableProperty. The owning description writes
 * them through eventStateWrite and stateWrite, which are write-only views of the same two holders.
 * The parent list is not a constructor argument and stays null until setParent is called.
 */
package com.telvivel.welvirix.hcpservice;

import app.properties.BaseProperty;
import app.properties.WritableProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

/**
 * Event information for the home appliance
 */
public class EventImpl implements Event {

    private final String key;
    private final String name;
    private final EventLevel level;
    private final EventHandling handling;
    private EntityList parent;
    /**
     * Enum constants are compared with !=, which is exact for enums, so setting the current state
     * again skips super.set and whatever that call does.
     */
    protected final BaseProperty<EventState> eventStateHolder = new ValueProperty<EventState>(EventState.UNDEFINED) {
        @Override
        public void set(EventState newValue) {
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

    /**
     * Write-only handles for the description that owns this event.
     */
    protected final WritableProperty<EventState> eventStateWrite = eventStateHolder.writeOnlyProperty();
    /**
     * Writes through stateWrite land in the same holder that state() returns, so readers see them
     * directly.
     */
    protected final WritableProperty<SynchronizationState> stateWrite = synchronizationStateHolder.writeOnlyProperty();

    /**
     * No argument is checked; a null key, name or level is stored as given.
     */
    protected EventImpl(EventHandling handling, String key, String name, EventLevel level) {
        this.handling = handling;
        this.key = key;
        this.name = name;
        this.level = level;
    }

    protected String getName() {
        return name;
    }

    protected void setParent(EntityList parent) {
        this.parent = parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReadableProperty<EventState> eventState() {
        return eventStateHolder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EventHandling getHandling() {
        return handling;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getKey() {
        return key;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EventLevel getLevel() {
        return level;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EntityList getParent() {
        return parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReadableProperty<SynchronizationState> state() {
        return synchronizationStateHolder;
    }
}
