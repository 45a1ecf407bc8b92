/*
 * Implements CommandDescription by keeping the key, display name, value type, value description
 * and PIN flag given to the constructor, plus two observable properties for access level and
 * availability. Readers get those properties only through access() and available() as
 * ReadableProperty, while the protected write-only handles let an owner push new values. The
 * parent list is not set by the constructor and stays null until setParent is called.
 */
package com.telvivel.welvirix.hcpservice;

import app.properties.BaseProperty;
import app.properties.WritableProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

public class CommandDescriptionImpl<T> implements CommandDescription<T> {

  private final String key;
  private final String displayName;
  private final ValueType valueType;
  private final GenericValueDescriptionImpl<T> valueDescription;
  private final boolean pinProtected;

  /**
   * Starts as Access.UNDEFINED until an owner writes a level.
   */
  protected final BaseProperty<Access> access = new ValueProperty<Access>(Access.UNDEFINED) {
    @Override
    public void set(Access value) {
      // Enum constants are singletons, so this identity check is a full equality test and a
      // repeated value never reaches super.set.
      if (value == get()) {
        return;
      }
      super.set(value);
    }
  };

  protected final BaseProperty<Boolean> available = new ValueProperty<Boolean>(Boolean.FALSE) {
    @Override
    public void set(Boolean value) {
      if (value == get()) {
        return;
      }
      super.set(value);
    }
  };

  /**
   * Write-only handles for the description that owns this command.
   */
  protected final WritableProperty<Access> accessWrite = access.writeOnlyProperty();
  protected final WritableProperty<Boolean> availableWrite = available.writeOnlyProperty();

  private EntityList parent;

  public CommandDescriptionImpl(
      String key,
      String displayName,
      ValueType valueType,
      GenericValueDescriptionImpl<T> valueDescription,
      boolean pinProtected) {
    this.key = key;
    this.displayName = displayName;
    this.valueType = valueType;
    this.valueDescription = valueDescription;
    this.pinProtected = pinProtected;
  }

  protected String getDisplayName() {
    return displayName;
  }

  @Override
  public ReadableProperty<Access> access() {
    return access;
  }

  @Override
  public ReadableProperty<Boolean> available() {
    return available;
  }

  protected void setParent(EntityList parent) {
    this.parent = parent;
  }

  @Override
  public String getKey() {
    return key;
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
  public GenericValueDescriptionImpl<T> getValueDescription() {
    return valueDescription;
  }
}
