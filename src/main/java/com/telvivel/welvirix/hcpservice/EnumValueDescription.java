package com.telvivel.welvirix.hcpservice;

import java.util.List;

import app.properties.ReadableProperty;

/**
 * getAllMembers is a plain list. members and validMembers are observable and can change over time.
 */
public interface EnumValueDescription<T> extends GenericValueDescription<T> {

  /**
   * Returns all names of the enumeration values. Use {@link #validMembers()} to get the valid
   * names.
   *
   * @return The names of all enumeration values.
   */
  List<String> getAllMembers();

  /**
   * Returns the current names of the enumeration values.
   *
   * @return the current names of the enumeration values.
   */
  ReadableProperty<List<String>> members();

  /**
   * Returns the currently valid names of the enumeration values.
   *
   * @return the currently valid names of the enumeration values.
   */
  ReadableProperty<List<String>> validMembers();
}
