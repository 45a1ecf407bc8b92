package com.telvivel.welvirix.hcpservice;

import androidx.annotation.Nullable;

import app.properties.ReadableProperty;

/**
 * eventState and state are observable properties, while handling, key and level are plain getters.
 * The parent may be null.
 */
public interface Event {

  /**
   * EventState of the event.
   *
   * @return EventState of the event.
   */
  ReadableProperty<EventState> eventState();

  /**
   * Event handling. Determines how an event has to be handled.
   *
   * @return Event handling. Determines how an event has to be handled.
   */
  EventHandling getHandling();

  /**
   * The key of the event.
   *
   * @return The key of the event.
   */
  String getKey();

  /**
   * The level of the event.
   *
   * @return The level of the event.
   */
  EventLevel getLevel();

  /**
   * Reference to the parent Entity List of the Event.
   *
   * @return Reference to the parent Entity List of the Event.
   */
  @Nullable
  EntityList getParent();

  /**
   * The synchronization state of the event.
   *
   * @return The state of the event.
   */
  ReadableProperty<SynchronizationState> state();
}
