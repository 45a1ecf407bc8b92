package com.telvivel.welvirix.hcpservice;

import androidx.annotation.Nullable;

import java.util.List;

import app.properties.ReadableProperty;

/**
 * Node in an entity tree. Children, child lists and parent may be null, while access and
 * availability are observable.
 */
public interface EntityList {

  /**
   * The access level of the list.
   *
   * @return The access level of the list.
   */
  ReadableProperty<Access> access();

  /**
   * States whether or not the list is available in the current state.
   *
   * @return State whether or not the list is available in the current state.
   */
  ReadableProperty<Boolean> available();

  /**
   * Entities contained in the EntityList
   *
   * @return Entities contained in the EntityList
   */
  @Nullable
  List<Object> getChildren();

  /**
   * List of Entity Lists that are contained in EntityList
   *
   * @return List of Entity Lists that are contained in EntityList
   */
  @Nullable
  List<EntityList> getChildrenLists();

  /**
   * Key of the EntityList.
   *
   * @return Key of the EntityList.
   */
  String getKey();

  /**
   * Parent Entity List of the current Entity List
   *
   * @return Parent Entity List of EntityList
   */
  @Nullable
  EntityList getParent();
}
