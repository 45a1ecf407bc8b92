/*
 * Holds the string keys that identify notifications, mostly for appliance detail screens, grouped
 * by appliance kind such as cleaning robot, oven, dishwasher, fridge-freezer, hob and blender,
 * plus a few general ones. Every member is a public static final String set from a literal, so
 * each is a compile-time constant that callers compile into their own code. After a value changes,
 * the code that uses it must be rebuilt to see the change. Several names share one value, so code
 * comparing keys cannot tell those names apart.
 */
package com.telvivel.welvirix.app.modules.homeappliance.adapters;

/**
 * Declared final, so it cannot be subclassed.
 */
public final class NotificationKeys {
   /**
    * Differs in value from CleaningRobotOnlyOneLocalStreamPossible at the end of the list, so each
    * of the two must be matched on its own.
    */
   public static final String CleaningRobotOneLocalStreamNoCloudPossible = "NOTIFICATION_CLEANING_ROBOT_DETAIL_ONE_LOCAL_STREAM_NO_CLOUD_POSSIBLE";
   public static final String CleaningRobotCameraError = "NOTIFICATION_CLEANING_ROBOT_DETAIL_CAMERA_ERROR";
   public static final String CleaningRobotStreamingTimeout = "NOTIFICATION_CLEANING_ROBOT_DETAIL_STREAMING_TIMEOUT";
   public static final String OvenFrontPanelOpen = "NOTIFICATION_OVEN_DETAIL_FRONT_PANEL_OPEN";
   public static final String CoffeeMakerPowderDrawerActive = "NOTIFICATION_COFFEE_MAKER_DETAIL_POWDER_DRAWER_ACTIVE";
   public static final String DishwasherCloseDoorWhileRunning = "NOTIFICATION_DISHWASHER_DETAIL_CLOSE_DOOR_WHILE_RUNNING";
   public static final String DishwasherCloseDoorWhileReady = "NOTIFICATION_DISHWASHER_DETAIL_CLOSE_DOOR_WHILE_READY";
   public static final String DishwasherOpenDoorEcoDry = "NOTIFICATION_DISHWASHER_DETAIL_OPEN_DOOR_ECODRY";
   public static final String FridgeFreezerDemoModeRunning = "NOTIFICATION_FRIDGE_FREEZER_DETAIL_DEMO_MODE_RUNNING";
   public static final String FridgeFreezerCameraDisabled = "NOTIFICATION_FRIDGE_FREEZER_DETAIL_CAMERA_DISABLED";
   public static final String FridgeFreezerCameraBadImage = "NOTIFICATION_FRIDGE_FREEZER_DETAIL_CAMERA_BAD_IMAGE";
   public static final String FridgeFreezerImageUploadInProgress = "NOTIFICATION_FRIDGE_FREEZER_DETAIL_IMAGE_UPLOAD_IN_PROGRESS";
   public static final String FridgeFreezerImageUploadFailed = "NOTIFICATION_FRIDGE_FREEZER_DETAIL_IMAGE_UPLOAD_FAILED";
   public static final String FridgeFreezerImageUploadAborted = "NOTIFICATION_FRIDGE_FREEZER_DETAIL_IMAGE_UPLOAD_ABORTED";
   public static final String FridgeFreezerCloseFreezerDoor = "NOTIFICATION_FRIDGE_FREEZER_DETAIL_CLOSE_FREEZER_DOOR";
   public static final String FridgeFreezerCloseRefrigeratorDoor = "NOTIFICATION_FRIDGE_FREEZER_DETAIL_CLOSE_REFRIGERATOR_DOOR";
   public static final String FridgeFreezerSuperModeRefrigerator = "NOTIFICATION_FRIDGE_FREEZER_DETAIL_SUPER_MODE_REFRIGERATOR";
   public static final String FridgeFreezerSuperModeFreezer = "NOTIFICATION_FRIDGE_FREEZER_DETAIL_SUPER_MODE_FREEZER";
   /**
    * Same string as FridgeFreezerSuperModeFreezer, so the two are equal under equals. Because both
    * are constants, they cannot both appear as case labels in one switch, since that would not
    * compile as a duplicate label.
    */
   public static final String FridgeFreezerSuperModeFreezerAlias = "NOTIFICATION_FRIDGE_FREEZER_DETAIL_SUPER_MODE_FREEZER";
   /**
    * Unlike the fridge-freezer keys above it, this value has no DETAIL segment after the appliance
    * prefix, so that pattern cannot be relied on to build or split keys.
    */
   public static final String FridgeFreezerCloseBottleCoolerDoor = "NOTIFICATION_FRIDGE_FREEZER_CLOSE_BOTTLE_COOLER_DOOR";
   public static final String WineCoolerCloseFlexCompartmentDoor = "NOTIFICATION_WINE_COOLER_DETAIL_CLOSE_FLEX_COMPARTMENT_DOOR";
   /**
    * These two image keys and the two smart silence keys after them also omit the DETAIL segment.
    */
   public static final String FridgeFreezerImageDetectionNothingDetected = "NOTIFICATION_FRIDGE_FREEZER_IMAGE_DETECTION_NOTHING_DETECTED";
   public static final String FridgeFreezerImageOcclusionDetected = "NOTIFICATION_FRIDGE_FREEZER_IMAGE_OCCLUSION_DETECTED";
   public static final String FridgeFreezerSmartSilenceModePending = "NOTIFICATION_FRIDGE_FREEZER_SMART_SILENCE_MODE_PENDING";
   public static final String FridgeFreezerSmartSilenceModeRescheduled = "NOTIFICATION_FRIDGE_FREEZER_SMART_SILENCE_MODE_RESCHEDULED";
   public static final String WineCoolerCloseWineCoolerCompartmentDoor = "NOTIFICATION_WINE_COOLER_DETAIL_CLOSE_WINE_COOLER_COMPARTMENT_DOOR";
   public static final String HomeApplianceConnectingCloud = "NOTIFICATION_HOME_APPLIANCE_DETAIL_CONNECTING_CLOUD";
   public static final String RefrigerationCloseChillerDoor = "NOTIFICATION_REFRIGERATION_DETAIL_CLOSE_CHILLER_DOOR";
   public static final String HomeApplianceConnectingLocal = "NOTIFICATION_HOME_APPLIANCE_DETAIL_CONNECTING_LOCAL";
   /**
    * Equal to RefrigerationCloseChillerDoor, as is RefrigerationCloseChillerDoorAliasTwo below, so
    * three names map to one key.
    */
   public static final String RefrigerationCloseChillerDoorAlias = "NOTIFICATION_REFRIGERATION_DETAIL_CLOSE_CHILLER_DOOR";
   public static final String HomeApplianceNotConnected = "NOTIFICATION_HOME_APPLIANCE_DETAIL_NOT_CONNECTED";
   /**
    * Third name for the same close chiller door value.
    */
   public static final String RefrigerationCloseChillerDoorAliasTwo = "NOTIFICATION_REFRIGERATION_DETAIL_CLOSE_CHILLER_DOOR";
   public static final String HomeApplianceOperationStateError = "NOTIFICATION_HOME_APPLIANCE_DETAIL_OPERATION_STATE_ERROR";
   public static final String HobWipeProtectionActive = "NOTIFICATION_HOB_DETAIL_WIPE_PROTECTION_ACTIVE";
   public static final String HomeApplianceCustomerServiceConnected = "NOTIFICATION_HOME_APPLIANCE_DETAIL_CUSTOMER_SERVICE_CONNECTED";
   public static final String HobNoZoneAvailable = "NOTIFICATION_HOB_DETAIL_NO_ZONE_AVAILABLE";
   public static final String HomeApplianceLocalControlActive = "NOTIFICATION_HOME_APPLIANCE_DETAIL_LOCAL_CONTROL_ACTIVE";
   public static final String HobPowerMoveDemoMode = "NOTIFICATION_HOB_DETAIL_POWER_MOVE_DEMO_MODE";
   public static final String HomeApplianceCustomerServiceConnectionAllowed = "NOTIFICATION_HOME_APPLIANCE_DETAIL_CUSTOMER_SERVICE_CONNECTION_ALLOWED";
   public static final String HobJoinZoneDemoMode = "NOTIFICATION_HOB_DETAIL_JOIN_ZONE_DEMO_MODE";
   public static final String HomeApplianceRemoteStartNotAllowed = "NOTIFICATION_HOME_APPLIANCE_DETAIL_REMOTE_START_NOT_ALLOWED";
   public static final String HobSwitchOnLocally = "NOTIFICATION_HOB_DETAIL_SWITCH_ON_LOCALLY";
   public static final String HomeApplianceRemoteControlInactive = "NOTIFICATION_HOME_APPLIANCE_DETAIL_REMOTE_CONTROL_INACTIVE";
   public static final String HobSwitchOffLocally = "NOTIFICATION_HOB_DETAIL_SWITCH_OFF_LOCALLY";
   public static final String HomeApplianceKeepDoorClosed = "NOTIFICATION_HOME_APPLIANCE_DETAIL_KEEP_DOOR_CLOSED";
   public static final String BlenderStartProgramLocally = "NOTIFICATION_BLENDER_DETAIL_START_PROGRAM_LOCALLY";
   public static final String HomeApplianceChildLock = "NOTIFICATION_HOME_APPLIANCE_DETAIL_CHILD_LOCK";
   public static final String HomeApplianceCloseDoor = "NOTIFICATION_HOME_APPLIANCE_DETAIL_CLOSE_DOOR";
   public static final String HomeApplianceProgramPaused = "NOTIFICATION_HOME_APPLIANCE_DETAIL_PROGRAM_PAUSED";
   /**
    * This key and the three after it carry no appliance kind or DETAIL segment in their values.
    */
   public static final String FavoritesSortOrder = "NOTIFICATION_FAVORITES_SORT_ORDER";
   public static final String RestartApplianceOnboarding = "NOTIFICATION_RESTART_APPLIANCE_ONBOARDING";
   public static final String HomeAppliancePermanentRemoteStart = "NOTIFICATION_HOME_APPLIANCE_PERMANENT_REMOTE_START";
   public static final String BtmBtState = "NOTIFICATION_BTM_BT_STATE";
   public static final String CleaningRobotRobotLifted = "NOTIFICATION_CLEANING_ROBOT_DETAIL_ROBOT_LIFTED";
   public static final String CleaningRobotBatteryLoading = "NOTIFICATION_CLEANING_ROBOT_DETAIL_BATTERY_LOADING";
   public static final String CleaningRobotMapExploration = "NOTIFICATION_CLEANING_ROBOT_DETAIL_MAP_EXPLORATION";
   /**
    * Has no DETAIL segment, unlike the other cleaning robot keys around it.
    */
   public static final String CleaningRobotStatusLost = "NOTIFICATION_CLEANING_ROBOT_STATUS_LOST";
   public static final String CleaningRobotNoAreaCreated = "NOTIFICATION_CLEANING_ROBOT_DETAIL_NO_AREA_CREATED";
   public static final String CleaningRobotTaskAreasRemoved = "NOTIFICATION_CLEANING_ROBOT_DETAIL_TASK_AREAS_REMOVED";
   public static final String CleaningRobotMapPointsLimitReached = "NOTIFICATION_CLEANING_ROBOT_DETAIL_MAP_POINTS_LIMIT_REACHED";
   /**
    * Holds the same value as CleaningRobotMapPointsLimitReached, so either name yields the same
    * key.
    */
   public static final String CleaningRobotMapPointsLimitReachedAlias = "NOTIFICATION_CLEANING_ROBOT_DETAIL_MAP_POINTS_LIMIT_REACHED";
   public static final String CleaningRobotOnlyOneLocalStreamPossible = "NOTIFICATION_CLEANING_ROBOT_DETAIL_ONLY_ONE_LOCAL_STREAM_POSSIBLE";

   /**
    * Private, so no instance can be created and the class serves only as a holder of constants.
    */
   private NotificationKeys() {
   }
}
