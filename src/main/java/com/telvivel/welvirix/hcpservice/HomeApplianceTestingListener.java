package com.telvivel.welvirix.hcpservice;

import java.util.List;
import java.util.Map;

/**
 * Consumed callback interface used to interact with and verify the observable behavior of a testing home appliance instance
 * from a testing class.
 */
public interface HomeApplianceTestingListener {
  /**
   * Every record call returns this flag, so it sets what the library sees as the outcome of the
   * callback.
   */
  void setReturnValue(boolean returnValue);

  boolean updateCalled();

  boolean changePropertyCalled();

  boolean executeCommandCalled();

  boolean selectProgramCalled();

  boolean startProgramCalled();

  boolean startPairingOtherHomeApplianceCalled();

  boolean deregisterPairedHomeApplianceCalled();

  /**
   * Each getter returns the live collection, which later calls and reset() will change.
   */
  List<String> getUpdatedProperties();

  Map<String, Object> getExecutedCommands();

  Map<String, Object> getChangedProperties();

  Map<String, Map<String, Object>> getSelectedPrograms();

  Map<String, Map<String, Object>> getStartedPrograms();

  List<String> getPairingOtherHomeApplianceIdentifiers();

  List<String> getDeregisterHomeApplianceIdentifiers();

  /**
   * Clears all records and sets the return value back to false.
   */
  void reset();
}
