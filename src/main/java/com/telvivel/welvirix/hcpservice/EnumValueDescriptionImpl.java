/*
 * Adds enum member names to GenericValueDescriptionImpl: a fixed list of all members from the
 * constructor, plus observable properties for the current members and the currently valid members.
 * Those properties are read through members() and validMembers() and written through the protected
 * write-only handles.
 */
package com.telvivel.welvirix.hcpservice;

import java.util.List;

import app.properties.BaseProperty;
import app.properties.WritableProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

public class EnumValueDescriptionImpl<T> extends GenericValueDescriptionImpl<T>
    implements EnumValueDescription<T> {

  protected final BaseProperty<List<String>> validMembersState = new ValueProperty<List<String>>() {
    @Override
    public void set(List<String> value) {
      // Skips the write when both lists are null or when the old list equals the new one element
      // by element; replacing [a, b] with a new [a, b] does nothing, while [b, a] or null is
      // written.
      final List<String> oldMembers = this.get();
      if (value == null && oldMembers == null) {
        return;
      }
      if (oldMembers != null && oldMembers.equals(value)) {
        return;
      }
      super.set(value);
    }
  };

  protected final BaseProperty<List<String>> membersState = new ValueProperty<List<String>>() {
    @Override
    public void set(List<String> value) {
      // Same skip rules as validMembersState.
      final List<String> oldMembers = this.get();
      if (value == null && oldMembers == null) {
        return;
      }
      if (oldMembers != null && oldMembers.equals(value)) {
        return;
      }
      super.set(value);
    }
  };

  /**
   * Write-only handles for the description that owns this value description.
   */
  protected final WritableProperty<List<String>> validMembersWrite = validMembersState.writeOnlyProperty();
  protected final WritableProperty<List<String>> membersWrite = membersState.writeOnlyProperty();

  private final List<String> allMembers;

  protected EnumValueDescriptionImpl(List<String> allMembers) {
    this.allMembers = allMembers;
  }

  @Override
  public List<String> getAllMembers() {
    return allMembers;
  }

  /**
   * Returns the names of the current enum members of this value.
   *
   * @return A list of member names.
   */
  @Override
  public ReadableProperty<List<String>> members() {
    return membersState;
  }

  @Override
  public ReadableProperty<List<String>> validMembers() {
    return validMembersState;
  }
}
