/*
 * Implements EntityList with a fixed key and name, member key lists, and observable availability
 * and access properties exposed read-only. The writable backing properties stay private; protected
 * setAvailable and setAccess are the only way to change them, and both skip the write when the
 * value is unchanged. Parent, child entities and child lists are not set by the constructor and
 * remain null until their protected setters are called, so those getters may return null as the
 * interface permits.
 */
package com.telvivel.welvirix.hcpservice;

import java.util.List;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

public class EntityListImpl implements EntityList {

  private final String key;

  private final BaseProperty<Boolean> availableState = ValueProperty.create(Boolean.FALSE);

  protected final ReadableProperty<Boolean> available = this.availableState;

  private final BaseProperty<Access> accessState = ValueProperty.create(Access.UNDEFINED);

  protected final ReadableProperty<Access> access = this.accessState;

  private EntityList parent;
  protected final String name;
  private List<Object> children;
  private List<EntityList> childrenLists;
  protected List<String> memberKeys;
  protected List<String> validMemberKeys;

  protected EntityListImpl(String key, String name, List<String> memberKeys, List<String> validMemberKeys) {
    this.key = key;
    this.name = name;
    this.memberKeys = memberKeys;
    this.validMemberKeys = validMemberKeys;
  }

  protected List<String> getMemberKeys() {
    return memberKeys;
  }

  @Override
  public ReadableProperty<Access> access() {
    return access;
  }

  @Override
  public ReadableProperty<Boolean> available() {
    return available;
  }

  protected List<String> getValidMemberKeys() {
    return validMemberKeys;
  }

  protected String getDisplayName() {
    return this.name;
  }

  protected void setAccess(Access access) {
    // Enum identity comparison, so setting the current access level again never reaches the
    // property.
    if (this.accessState.get() != access) {
      this.accessState.set(access);
    }
  }

  protected void setAvailable(boolean available) {
    // The stored Boolean is unboxed against the primitive, making this a value comparison;
    // starting from FALSE, setAvailable(false) writes nothing.
    if (this.availableState.get() != available) {
      this.availableState.set(available);
    }
  }

  protected void setChildren(List<Object> children) {
    this.children = children;
  }

  protected void setChildrenLists(List<EntityList> childrenLists) {
    this.childrenLists = childrenLists;
  }

  @Override
  public List<Object> getChildren() {
    return this.children;
  }

  @Override
  public List<EntityList> getChildrenLists() {
    return this.childrenLists;
  }

  @Override
  public String getKey() {
    return this.key;
  }

  @Override
  public EntityList getParent() {
    return this.parent;
  }

  protected void setParent(EntityList parent) {
    this.parent = parent;
  }
}
