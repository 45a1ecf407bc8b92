package com.telvivel.welvirix.hcpservice;

/**
 * Read-only view of an appliance that has been paired.
 */
public interface PairedHomeAppliance {

  /**
   * Gets internal id.
   * 
   * @return the internal id
   */
  public int getInternalID();

  /**
   * Gets identifier.
   * 
   * @return the identifier
   */
  public String getIdentifier();

  /**
   * Gets name of the paired object.
   * 
   * @return the name
   */
  public String getName();

  /**
   * Check if the appliance is connected.
   * 
   * @return {@code true} if the appliance is connected, otherwise {@code false}
   */
  public boolean getIsConnected();

  /**
   * Gets home appliance group.
   * 
   * @return the group
   */
  public HomeApplianceGroup getGroup();

  /**
   * Gets if is protected.
   * 
   * @return the is protected
   */
  public boolean getIsProtected();
}
