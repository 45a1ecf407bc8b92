package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationLevel;

/**
 * Severity of a notification, ordered from HINT (1) up to CRITICAL (4). Each code equals the
 * ordinal.
 */
public enum NotificationLevel {

	/**
   * UNDEFINED.
   */
	UNDEFINED(0),

  /**
   * Hint level.
   */
  HINT(1),
  /**
   * Warning level.
   */
  WARNING(2),
  /**
   * Alert level.
   */
  ALERT(3),
  /**
   * Critical level, the highest one.
   */
  CRITICAL(4);

	private final int value;
	
	private NotificationLevel(int value) {
		this.value = value;
	}

	/**
	 * Returns the @NotificationLevel corresponding to the int value
	 * 
	 * @param value
	 *          enum int value
	 * @return the @NotificationLevel
	 */
	public static NotificationLevel getNotificationLevel(int value) {
		// Codes outside 0..4 return UNDEFINED.
		if (value < 0 || value >= NotificationLevel.values().length) {
			return NotificationLevel.UNDEFINED;
		}
		// Relies on the declared order matching the codes, so CRITICAL must stay at index 4.
		return NotificationLevel.values()[value];
	}

  /**
   * Converts proto type to {@link NotificationLevel}.
   * 
   * @param level
   *          proto notification level
   * @return {@link NotificationLevel}
   */
  protected static NotificationLevel fromProto(ProtoNotificationLevel level) {
    // A null level throws NullPointerException.
    switch (level) {
      case PROTO_LEVEL_HINT:
        return HINT;
      case PROTO_LEVEL_WARNING:
        return WARNING;
      case PROTO_LEVEL_ALERT:
        return ALERT;
      case PROTO_LEVEL_CRITICAL:
        return CRITICAL;
      case PROTO_LEVEL_UNDEFINED:
      // Unlisted proto values collapse to UNDEFINED.
      default:
        return UNDEFINED;
    }
  }

  /**
   * Converts java type to {@link ProtoNotificationLevel}.
   * 
   * @param notificationLevel
   *          java written notification level type
   * @return {@link ProtoNotificationLevel}
   */
  protected static ProtoNotificationLevel toProto(NotificationLevel notificationLevel) {
    switch (notificationLevel) {
      case HINT:
        return ProtoNotificationLevel.PROTO_LEVEL_HINT;
      case WARNING:
        return ProtoNotificationLevel.PROTO_LEVEL_WARNING;
      case ALERT:
        return ProtoNotificationLevel.PROTO_LEVEL_ALERT;
      case CRITICAL:
        return ProtoNotificationLevel.PROTO_LEVEL_CRITICAL;
      case UNDEFINED:
      // Round-trips with fromProto for every defined level.
      default:
        return ProtoNotificationLevel.PROTO_LEVEL_UNDEFINED;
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
