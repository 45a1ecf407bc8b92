package com.telvivel.welvirix.hcpservice;

import java.util.List;

/**
 *
 * This interface defines methods which can be used to simulate messages on a home
 * appliance, e.g. to test an application.
 *
 */
public interface HomeApplianceTesting extends HomeAppliance {
  /**
   * Get a change context for an event change.
   * 
   * 
   * @param path
   *          Event path.
   * @param eventState
   *          New event state.
   * @return the change context to apply.
   */
  public EntityChangeContext eventChangeContext( String path, EventState eventState );

  /**
   * Get a change context for a value change.
   * 
   * @param path
   *          Value path.
   * @param value
   *          New value to set.
   * @return the change context to apply.
   */
  public EntityChangeContext valueChangeContext( String path, Object value );

  /**
   * Get a change context for a description change.
   * 
   * @param path
   *          Description path
   * @return the change context to apply.
   */
  public EntityChangeContext descriptionChangeContext( String path );

  /**
   * Get a change context for a description change.
   * 
   * @param oldPath
   *          Existing description path.
   * @param newPath
   *          Description path.
   * @return the change context to apply.
   */
  public EntityChangeContext descriptionChangeContext( String oldPath, String newPath );

  /**
   * Apply the change context to the home appliance. Using this, events can be generated, values set or
   * descriptions changed.
   * 
   * @param change
   *          Change to apply.
   */
  public void apply( EntityChangeContext change );

  /**
   * Apply the change context to the home appliance. Using this, events can be generated, values set or
   * descriptions changed.
   * 
   * @param change
   *          Change to apply.
   */
  public void recursiveApply( EntityChangeContext change );

  /**
   * Apply the change context to the home appliance. Using this, events can be generated, values set or
   * descriptions changed.
   * 
   * @param change
   *          Change to apply.
   */
  public void applyGet( EntityChangeContext change );

  /**
   * Variant of apply for a change context simulated as a POST.
   */
  public void applyPost( EntityChangeContext change );

  /**
   * Get the HomeApplianceTestingListener to listen for events from the HomeApplianceTesting implementation.
   * 
   * @return the listener for this object.
   */
  public HomeApplianceTestingListener getHomeApplianceTestingListener();

  /**
   * Each apply call here simulates an incoming message; none of them sends anything to a real
   * appliance.
   */
  public void applyError( ErrorState error );

  /**
   * Simulates a connection error, kept apart from appliance error states so the two can be tested
   * separately.
   */
  public void applyConnectionError( ConnectionError error );

  /**
   * code and message reach the native layer unchanged through applyCommunicationError.
   */
  public void applyCommunicationError( int code, String message );

  /**
   * Triggers the same completion path as a real assisted pairing, so listeners react as they would
   * in production.
   */
  public void applyAssistedPairingCompleted();

  public void applyDeregisterCompleted();

  /**
   * The list is passed across as a serialized byte array, so every element must be convertible to
   * that form.
   */
  public void applyPairedHomeAppliances( List<PairedHomeAppliance> appliances );

  /**
   * Each group is sent as its proto value; groups without a mapping arrive as UNDEFINED.
   */
  public void applyPairableGroups( List<HomeApplianceGroup> groups );

}
