package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

/**
 * The steps of the connected-dry program check, in order: NONE, MOISTURE, CAPACITY, TIME, then
 * DONE; ERROR ends a check that failed.
 */
enum class ConnectedDryProgramCheck
{
  CONNECTED_DRY_PROGRAM_CHECK_NONE,
  CONNECTED_DRY_PROGRAM_CHECK_MOISTURE,
  CONNECTED_DRY_PROGRAM_CHECK_CAPACITY,
  CONNECTED_DRY_PROGRAM_CHECK_TIME,
  CONNECTED_DRY_PROGRAM_CHECK_DONE,
  CONNECTED_DRY_PROGRAM_CHECK_ERROR
}
