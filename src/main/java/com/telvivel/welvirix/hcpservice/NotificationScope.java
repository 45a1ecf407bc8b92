package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationScope;

/**
 * The scope of a notification
 */
public enum NotificationScope {

	/**
   * UNDEFINED.
   */
	UNDEFINED(0),

	/**
	 * Global notification.
	 */
	GLOBAL(1),
	/**
	 * Local notification.
	 */
	LOCAL(2);

	/**
	 * Each code equals the ordinal, which getNotificationScope depends on.
	 */
	private final int value;
	
	private NotificationScope(int value) {
		this.value = value;
	}

	/**
	 * Returns the @NotificationScope corresponding to the int value
	 * 
	 * @param value
	 *          enum int value
	 * @return the @NotificationScope
	 */
	public static NotificationScope getNotificationScope(int value) {
		// Codes outside 0..2 return UNDEFINED.
		if (value < 0 || value >= NotificationScope.values().length) {
			return NotificationScope.UNDEFINED;
		}
		// This lookup is valid only while the declaration order stays UNDEFINED, GLOBAL, LOCAL.
		return NotificationScope.values()[value];
	}

  /**
   * Converts proto type to {@link NotificationScope}.
   * 
   * @param scope
   *          proto notification scope
   * @return {@link NotificationScope}
   */
  protected static NotificationScope fromProto(ProtoNotificationScope scope) {
    // A null scope throws NullPointerException.
    switch (scope) {
      case PROTO_SCOPE_GLOBAL:
        return GLOBAL;
      case PROTO_SCOPE_LOCAL:
        return LOCAL;
      case PROTO_SCOPE_UNDEFINED:
      // Unknown proto scopes become UNDEFINED.
      default:
        return UNDEFINED;
    }
  }

  /**
   * Converts java type to {@link ProtoNotificationScope}.
   * 
   * @param notificationScope
   *          java written notification scope type
   * @return {@link ProtoNotificationScope}
   */
  protected static ProtoNotificationScope toProto(NotificationScope notificationScope) {
    switch (notificationScope) {
      case GLOBAL:
        return ProtoNotificationScope.PROTO_SCOPE_GLOBAL;
      case LOCAL:
        return ProtoNotificationScope.PROTO_SCOPE_LOCAL;
      case UNDEFINED:
      // Mirrors fromProto, so a conversion there and back keeps the value.
      default:
        return ProtoNotificationScope.PROTO_SCOPE_UNDEFINED;
    }
  }

	/**
	 * Returns the int value of the enum
	 * 
	 * @return enum int value
	 */
	public int getValue() {
		return value;
	}
}
