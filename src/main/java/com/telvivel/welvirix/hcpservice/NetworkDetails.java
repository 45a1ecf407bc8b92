package com.telvivel.welvirix.hcpservice;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

/**
 * Snapshot of one network interface: identity, type and EUI address are fixed, while status,
 * configuration and addresses can be observed for changes.
 */
public class NetworkDetails {
  //region Attributes
  private final Integer interfaceId;

  private final NetworkInterfaceType type;

  private final boolean primary;

  private final ObservableValue<NetworkInterfaceStatus> status;

  private final ObservableValue<Boolean> configured;

  private final String euiAddress;

  private final ObservableValue<NetworkAddress> ipv4;

  private final ObservableValue<NetworkAddress> ipv6;
  //endregion

  //region Construction
  public NetworkDetails(final Integer interfaceId, final NetworkInterfaceType type,
                        final boolean primary, final NetworkInterfaceStatus status,
                        final boolean configured, final String euiAddress,
                        final NetworkAddress ipv4, final NetworkAddress ipv6) {
    // The observables are created before any value is set, so set() never hits a null field.
    this.status = BaseObservable.create();
    this.configured = BaseObservable.create();
    this.ipv4 = BaseObservable.create();
    this.ipv6 = BaseObservable.create();

    this.interfaceId = interfaceId;
    this.type = type;
    this.primary = primary;
    // The starting state is set here; later changes go through the observables, which callers can
    // only read.
    this.status.set(status);
    this.configured.set(configured);
    this.euiAddress = euiAddress;
    // A null address is stored as the current value as it is.
    this.ipv4.set(ipv4);
    this.ipv6.set(ipv6);
  }
  //endregion

  //region Methods
  /**
   *
   * @return id of the interface within the device
   */
  public Integer getInterfaceId() {
    return interfaceId;
  }

  /**
   *
   * @return type of the interface
   */
  public NetworkInterfaceType getType() {
    return type;
  }

  /**
   *
   * @return returns if the interface is the primary interface of the device
   */
  public boolean isPrimary() {
    return primary;
  }

  /**
   *
   * @return returns the status of the interface
   */
  public ReadOnlyValue<NetworkInterfaceStatus> getStatus() {
    return status;
  }

  /**
   *
   * @return returns if the interface has its network configuration set
   */
  public ReadOnlyValue<Boolean> isConfigured() {
    return configured;
  }

  /**
   *
   * @return the EUI address of the interface
   */
  public String getEuiAddress() {
    return euiAddress;
  }

  /**
   *
   * @return returns the IPv4 configuration of the interface
   */
  public ReadOnlyValue<NetworkAddress> getIpv4() {
    return ipv4;
  }

  /**
   *
   * @return returns the IPv6 configuration of the interface
   */
  public ReadOnlyValue<NetworkAddress> getIpv6() {
    return ipv6;
  }
  //endregion
}
