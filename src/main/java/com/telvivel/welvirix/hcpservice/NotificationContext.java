package com.telvivel.welvirix.hcpservice;

/**
 * Identifies where a notification came from: appliance type, source and identifier.
 */
public interface NotificationContext {

  /**
   * Home Appliance Type of the source.
   * 
   * @return Home Appliance Type of the source.
   */
  String getType();

  /**
   * Source of the notification.
   * 
   * @return Source of the notification.
   */
  String getSource();

  /**
   * Identifier of the notification.
   * 
   * @return Identifier of the notification.
   */
  String getIdentifier();
}
