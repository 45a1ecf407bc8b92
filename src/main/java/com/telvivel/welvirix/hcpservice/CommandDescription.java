package com.telvivel.welvirix.hcpservice;

import androidx.annotation.Nullable;

import app.properties.ReadableProperty;

/**
 * Access and availability are observable properties that can change with appliance state. Key,
 * value type, PIN flag and value description are plain getters.
 */
public interface CommandDescription<T> {

  /**
   * The access level of the command. UNDEFINED if unknown.
   *
   * @return The access level of the command. UNDEFINED if unknown.
   */
  ReadableProperty<Access> access();

  /**
   * States whether the command is available in the current state.
   *
   * @return the availability state of the command
   */
  ReadableProperty<Boolean> available();

  /**
   * The key of the command.
   *
   * @return The key of the command.
   */
  String getKey();

  /**
   * Reference to the parent EntityList which contains the command.
   *
   * @return Reference to the parent EntityList that contains the command.
   */
  @Nullable
  EntityList getParent();

  /**
   * Value Type of the command.
   *
   * @return Value type of the command.
   */
  ValueType getValueType();

  /**
   * Flag, if a PIN is required to execute the command
   *
   * @return A flag whether or not a PIN is required to execute the command.
   */
  boolean isPinProtected();

  /**
   * Value description of the command.
   *
   * @return Value description of the command.
   */
  GenericValueDescription<T> getValueDescription();
}
