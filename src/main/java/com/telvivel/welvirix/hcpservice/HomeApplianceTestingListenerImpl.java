/*
 * Records every inbound call from the testing appliance so a test can check afterwards what was
 * requested. Each record method sets its was-called flag, stores its arguments and returns the
 * shared returnValue, which the testing appliance passes back to the library as that call's
 * result. Getters return the live collections, so a collection read earlier changes as more calls
 * are recorded. reset puts every flag, the return value and all collections back to their
 * constructed state.
 */
package com.telvivel.welvirix.hcpservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeApplianceTestingListenerImpl implements HomeApplianceTestingListener {
  //region Attributes
  private final List<String> updatedProperties;
  /**
   * Keyed by property key; a second change of the same key replaces the first value, so only the
   * latest is kept.
   */
  private final Map<String, Object> changedProperties;
  private final Map<String, Object> executedCommands;
  /**
   * Keyed by program uid, each entry holding the option map read for that call; selecting the same
   * uid again replaces its options.
   */
  private final Map<String, Map<String, Object>> selectedPrograms;
  private final Map<String, Map<String, Object>> startedPrograms;

  /**
   * These lists keep every identifier in call order, duplicates included.
   */
  private final List<String> pairingOtherIdentifiers;
  private final List<String> deregisterIdentifiers;

  /**
   * Returned from every record method; it defaults to false, and reset sets it back to false, so
   * tests must set it again after each reset.
   */
  private boolean returnValue;

  private boolean updateWasCalled;
  private boolean changePropertyWasCalled;
  private boolean executeCommandWasCalled;
  private boolean selectProgramWasCalled;
  private boolean startProgramWasCalled;
  private boolean startPairingWasCalled;
  private boolean deregisterWasCalled;
  //endregion

  //region Construction
  protected HomeApplianceTestingListenerImpl() {
    updatedProperties = new ArrayList<>();
    changedProperties = new HashMap<>();
    executedCommands = new HashMap<>();
    selectedPrograms = new HashMap<>();
    startedPrograms = new HashMap<>();

    pairingOtherIdentifiers = new ArrayList<>();
    deregisterIdentifiers = new ArrayList<>();

    returnValue = false;

    updateWasCalled = false;
    changePropertyWasCalled = false;
    executeCommandWasCalled = false;
    selectProgramWasCalled = false;
    startProgramWasCalled = false;
    startPairingWasCalled = false;
    deregisterWasCalled = false;
  }
  //endregion

  //region Methods
  //region Testing
  protected boolean recordUpdate(final String appliedKey) {
    updateWasCalled = true;
    updatedProperties.add(appliedKey);
    return returnValue;
  }

  protected boolean recordChangeProperty(final String key, final Object value) {
    changedProperties.put(key, value);
    changePropertyWasCalled = true;
    return returnValue;
  }

  protected boolean recordExecuteCommand(final String key, final Object value) {
    executedCommands.put(key, value);
    executeCommandWasCalled = true;
    return returnValue;
  }

  protected boolean recordSelectProgram(final String uid, final Map<String, Object> changes) {
    selectedPrograms.put(uid, changes);
    selectProgramWasCalled = true;
    return returnValue;
  }

  protected boolean recordStartProgram(final String uid, final Map<String, Object> changes) {
    startedPrograms.put(uid, changes);
    startProgramWasCalled = true;
    return returnValue;
  }

  protected boolean recordStartPairing(final String identifier) {
    pairingOtherIdentifiers.add(identifier);
    startPairingWasCalled = true;
    return returnValue;
  }

  protected boolean recordDeregister(final String identifier) {
    deregisterIdentifiers.add(identifier);
    deregisterWasCalled = true;
    return returnValue;
  }
  //endregion

  //region HomeApplianceTestingListener interface
  @Override
  public void setReturnValue(final boolean returnValue) {
    this.returnValue = returnValue;
  }

  @Override
  public boolean updateCalled() {
    return updateWasCalled;
  }

  @Override
  public boolean changePropertyCalled() {
    return changePropertyWasCalled;
  }

  @Override
  public boolean executeCommandCalled() {
    return executeCommandWasCalled;
  }

  @Override
  public boolean selectProgramCalled() {
    return selectProgramWasCalled;
  }

  @Override
  public boolean startProgramCalled() {
    return startProgramWasCalled;
  }

  @Override
  public boolean startPairingOtherHomeApplianceCalled() {
    return startPairingWasCalled;
  }

  @Override
  public boolean deregisterPairedHomeApplianceCalled() {
    return deregisterWasCalled;
  }

  @Override
  public List<String> getUpdatedProperties() {
    // Returns the list itself, so changes made through it affect what later assertions and reset
    // see.
    return updatedProperties;
  }

  @Override
  public Map<String, Object> getExecutedCommands() {
    return executedCommands;
  }

  @Override
  public Map<String, Object> getChangedProperties() {
    return changedProperties;
  }

  @Override
  public Map<String, Map<String, Object>> getSelectedPrograms() {
    return selectedPrograms;
  }

  @Override
  public Map<String, Map<String, Object>> getStartedPrograms() {
    return startedPrograms;
  }

  @Override
  public List<String> getPairingOtherHomeApplianceIdentifiers() {
    return pairingOtherIdentifiers;
  }

  @Override
  public List<String> getDeregisterHomeApplianceIdentifiers() {
    return deregisterIdentifiers;
  }

  @Override
  public void reset() {
    // reset clears the configured return value as well as the records.
    returnValue = false;

    updateWasCalled = false;
    changePropertyWasCalled = false;
    executeCommandWasCalled = false;
    selectProgramWasCalled = false;
    startProgramWasCalled = false;
    startPairingWasCalled = false;
    deregisterWasCalled = false;

    updatedProperties.clear();
    changedProperties.clear();
    executedCommands.clear();
    selectedPrograms.clear();
    startedPrograms.clear();
    pairingOtherIdentifiers.clear();
    deregisterIdentifiers.clear();
  }
  //endregion
  //endregion
}
