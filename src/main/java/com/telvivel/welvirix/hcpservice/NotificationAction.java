package com.telvivel.welvirix.hcpservice;

/**
 * A single action attached to a notification: its key, title, URIs and sort order.
 */
public interface NotificationAction {

  /**
   * The key of the action.
   * 
   * @return The key.
   */
  String getKey();

  /**
   * The title for the action.
   * 
   * @return The title.
   */
  String getTitle();

  /**
   * The Uniform Resource Identifier (URI) of the action.
   * 
   * @return The uri.
   */
  String getURI();

  /**
   * The URI for execution of the action.
   * 
   * @return The execution uri.
   */
  String getExecutionURI();

  /**
   * The URI to update the status of the action.
   * 
   * @return The status update uri.
   */
  String getStatusUpdateURI();

  /**
   * The order value of the action.
   * 
   * @return The order.
   */
  Integer getOrder();
}
