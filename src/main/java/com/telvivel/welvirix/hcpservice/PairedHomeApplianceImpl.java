/*
 * Immutable holder for a paired home appliance: all six fields are final, set once by the
 * constructor and read back through the PairedHomeAppliance getters.
 */
package com.telvivel.welvirix.hcpservice;

public class PairedHomeApplianceImpl implements PairedHomeAppliance {

  private final int internalId;
  private final String identifier;
  private final String name;
  private final HomeApplianceGroup group;
  private final boolean isConnected;
  private final boolean isProtected;

  /**
   * Arguments are stored without checks, so a null identifier, name or group is kept and later
   * returned as null.
   */
  public PairedHomeApplianceImpl(int internalId, String identifier, String name, HomeApplianceGroup group, boolean isConnected, boolean isProtected) {
    this.internalId  = internalId;
    this.identifier = identifier;
    this.name = name;
    this.group = group;
    this.isConnected = isConnected;
    this.isProtected = isProtected;
  }

  @Override
  public int getInternalID() {
    return this.internalId;
  }

  @Override
  public String getIdentifier() {
    return this.identifier;
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public HomeApplianceGroup getGroup() {
    return group;
  }

  /**
   * Returns the flag given at construction; it never changes for this object.
   */
  @Override
  public boolean getIsConnected() {
    return isConnected;
  }

  @Override
  public boolean getIsProtected() {
    return isProtected;
  }
}
