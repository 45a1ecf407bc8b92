/*
 * Testing variant of the home appliance: it pushes scripted state into the native library and
 * records what the library asks of the appliance. Outbound, each apply method serializes its input
 * outside the lock. Then, under the private lock, it reads the library pointer and calls the
 * matching communicator method only when libraryReady is set and the pointer is nonzero. Inbound,
 * the TestingProxyLibraryListener callbacks parse the library's protobuf bytes and convert each
 * value using the property's ValueType from the appliance description. They hand key and value to
 * the shared listener, whose configured return value goes back to the library.
 */
package com.telvivel.welvirix.hcpservice;

import android.annotation.SuppressLint;

import com.telvivel.welvirix.hcpservice.converter.Converter;
import com.telvivel.welvirix.hcpservice.converter.ConverterFactory;
import com.telvivel.welvirix.hcpservice.protobuf.Lists;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import rx.functions.Action0;
import rx.functions.Func1;

@SuppressLint("Assert")
@SuppressWarnings({"unused", "WeakerAccess"})
public class HomeApplianceTestingImpl extends HomeApplianceImpl implements HomeApplianceTesting,
                                                                           TestingProxyLibraryListener {
  //region Attributes
  private final HomeApplianceTestingListenerImpl testingListener;
  // Private monitor used only by this class's apply methods, so that reading the library pointer
  // and calling into the library with it form one step relative to each other.
  private final Object lock;
  //endregion

  //region Construction
  public HomeApplianceTestingImpl(final ThreadPoolExecutor notificationExecutor,
      final Func1<Action0, Runnable> snapshotCreationScheduler,
      final HomeApplianceConfiguration homeApplianceConfiguration) {
    super(notificationExecutor, snapshotCreationScheduler, homeApplianceConfiguration);
    // One recorder per instance; it is both the target the inbound callbacks write to and the
    // object tests get from getHomeApplianceTestingListener, so tests see every recorded call.
    testingListener = new HomeApplianceTestingListenerImpl();
    lock = new Object();

    // The configuration must be for the TESTING scenario; with Java assertions enabled, any other
    // scenario fails here, after the superclass constructor has already run.
    assert(homeApplianceConfiguration.getHomeApplianceContext().getScenario() == Scenario.TESTING);
  }
  //endregion

  //region Methods
  @Override
  public HomeApplianceTestingListener getHomeApplianceTestingListener() {
    // Returns the live recorder, not a copy; tests read and reset the same state the callbacks
    // write.
    return testingListener;
  }

  //region Interaction
  @Override
  public EntityChangeContext valueChangeContext(final String key, final Object value) {
    // The value is stored untyped here; the converter for the key is chosen only later, in
    // toProtoBuilder, when the context is applied.
    final EntityChangeContext context = new EntityChangeContext(key);
    context.setTypedValue(value);
    return context;
  }

  @Override
  public EntityChangeContext eventChangeContext(final String key, final EventState state) {
    // Events travel as their display string, so an event change is an ordinary value change whose
    // value is EventState.toDisplayString(state).
    return valueChangeContext(key, EventState.toDisplayString(state));
  }

  @Override
  public EntityChangeContext descriptionChangeContext(final String key) {
    // Carries only the key and no value.
    return new EntityChangeContext(key);
  }

  @Override
  public EntityChangeContext descriptionChangeContext(final String key, final String version) {
    // Same as above, with a version passed to the context as well.
    return new EntityChangeContext(key, version);
  }

  @Override
  public void applyGet(final EntityChangeContext changeContext) {
    // Serialization happens before the lock is taken, so the lock is held only for the pointer
    // read and the library call; applyPost, apply and recursiveApply repeat this pattern and
    // differ only in the communicator method called.
    com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext
      .ProtoEntityChanges.ProtoEntityChangeContext proto =
        toProtoBuilder(changeContext).build();
    byte[] data = proto.toByteArray();
    synchronized (lock) {
      final long libraryPointer = communicator.getLibraryPointer();
      // If the library is not marked ready or the pointer is zero, the change is dropped with no
      // error or log entry, and the caller gets no signal that nothing was sent.
      if (libraryReady && libraryPointer != 0) {
        communicator.applyGet(libraryPointer, data);
      }
    }
  }

  @Override
  public void applyPost(final EntityChangeContext changeContext) {
    com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext
        .ProtoEntityChanges.ProtoEntityChangeContext proto =
        toProtoBuilder(changeContext).build();
    byte[] data = proto.toByteArray();
    synchronized (lock) {
      final long libraryPointer = communicator.getLibraryPointer();
      if (libraryReady && libraryPointer != 0) {
        communicator.applyPost(libraryPointer, data);
      }
    }
  }

  @Override
  public void apply(final EntityChangeContext changeContext) {
    com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext
          .ProtoEntityChanges.ProtoEntityChangeContext proto =
          toProtoBuilder(changeContext).build();
    byte[] data = proto.toByteArray();
    synchronized (lock) {
      final long libraryPointer = communicator.getLibraryPointer();
      if (libraryReady && libraryPointer != 0) {
        communicator.apply(libraryPointer, data);
      }
    }
  }

  @Override
  public void recursiveApply(final EntityChangeContext changeContext) {
    com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext
        .ProtoEntityChanges.ProtoEntityChangeContext proto =
        toProtoBuilder(changeContext).build();
    byte[] data = proto.toByteArray();
    synchronized (lock) {
      final long libraryPointer = communicator.getLibraryPointer();
      if (libraryReady && libraryPointer != 0) {
        communicator.recursiveApply(libraryPointer, data);
      }
    }
  }

  @Override
  public void applyError(final ErrorState errorState) {
    synchronized (lock) {
      final long libraryPointer = communicator.getLibraryPointer();
      if (libraryReady && libraryPointer != 0) {
        // Enums cross to the library as their int from getValue(), not as protobuf bytes.
        communicator.applyError(libraryPointer, errorState.getValue());
      }
    }
  }

  @Override
  public void applyConnectionError(final ConnectionError connectionError) {
    synchronized (lock) {
      final long libraryPointer = communicator.getLibraryPointer();
      if (libraryReady && libraryPointer != 0) {
        communicator.applyConnectionError(libraryPointer, connectionError.getValue());
      }
    }
  }

  @Override
  public void applyCommunicationError(final int connectionId, final String errorMessage) {
    synchronized (lock) {
      final long libraryPointer = communicator.getLibraryPointer();
      if (libraryReady && libraryPointer != 0) {
        // The connection id and message pass through unchanged as plain arguments.
        communicator.applyCommunicationError(libraryPointer, connectionId, errorMessage);
      }
    }
  }

  @Override
  public void applyPairableGroups(final List<HomeApplianceGroup> groups) {
    // Groups are added in list order through their own toProto; an empty list still sends the
    // bytes of an empty ProtoLists message.
    Lists.ProtoLists.Builder groupsList = Lists.ProtoLists.newBuilder();
    for (HomeApplianceGroup group : groups) {
      groupsList.addGroupList(group.toProto());
    }
    byte[] data = groupsList.build().toByteArray();
    synchronized (lock) {
      final long libraryPointer = communicator.getLibraryPointer();
      if (libraryReady && libraryPointer != 0) {
        communicator.applyPairableGroups(libraryPointer, data);
      }
    }
  }

  @Override
  public void applyPairedHomeAppliances(final List<PairedHomeAppliance> pairedHomeAppliances) {
    Lists.ProtoLists.Builder appliancesList = Lists.ProtoLists.newBuilder();
    for (PairedHomeAppliance pairedHomeAppliance : pairedHomeAppliances) {
      // Copies six fields into a fresh proto per appliance; a null group makes
      // getGroup().toProto() throw a NullPointerException before anything is sent.
      com.telvivel.welvirix.hcpservice.protobuf.PairedHomeAppliance.ProtoPairedHomeAppliance.Builder appliance =
          com.telvivel.welvirix.hcpservice.protobuf.PairedHomeAppliance.ProtoPairedHomeAppliance.newBuilder();
      appliance.setInternalID(pairedHomeAppliance.getInternalID());
      appliance.setIdentifier(pairedHomeAppliance.getIdentifier());
      appliance.setName(pairedHomeAppliance.getName());
      appliance.setHaGroup(pairedHomeAppliance.getGroup().toProto());
      appliance.setIsConnected(pairedHomeAppliance.getIsConnected());
      appliance.setIsProtected(pairedHomeAppliance.getIsProtected());
      appliancesList.addPairedHAList(appliance.build());
    }
    byte[] data = appliancesList.build().toByteArray();
    synchronized (lock) {
      final long libraryPointer = communicator.getLibraryPointer();
      if (libraryReady && libraryPointer != 0) {
        communicator.applyPairedHomeAppliances(libraryPointer, data);
      }
    }
  }

  @Override
  public void applyAssistedPairingCompleted() {
    synchronized (lock) {
      final long libraryPointer = communicator.getLibraryPointer();
      if (libraryReady && libraryPointer != 0) {
        // Signal-only call: nothing but the pointer is passed.
        communicator.applyAssistedPairingCompleted(libraryPointer);
      }
    }
  }

  @Override
  public void applyDeregisterCompleted() {
    synchronized (lock) {
      final long libraryPointer = communicator.getLibraryPointer();
      if (libraryReady && libraryPointer != 0) {
        communicator.applyDeregisterCompleted(libraryPointer);
      }
    }
  }
  //endregion

  //region TestingProxyLibraryListener
  @Override
  public boolean update(final String key) {
    // Records the key and returns the listener's configured return value, which is false until a
    // test calls setReturnValue.
    return testingListener.recordUpdate(key);
  }

  @Override
  public boolean setProperty(final byte[] data) {
    // Stays false if the bytes don't parse as a single ProtoEntityChangeContext; the parse error
    // is logged and nothing is recorded.
    boolean result = false;
    try {
      final com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext
          .ProtoEntityChanges.ProtoEntityChangeContext change =
          com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext
              .ProtoEntityChanges.ProtoEntityChangeContext.parseFrom(data);
      final String changeKey = change.getKey();
      // readValue may return null (unknown key, no converter, or no value set); the change is
      // still recorded, with a null value.
      final Object changeValue = readValue(change);
      result = testingListener.recordChangeProperty(changeKey, changeValue);
    } catch (final InvalidProtocolBufferException e) {
      logger.error("Can't parse ProtoEntityChanges: ", e);
    }
    return result;
  }

  @Override
  public boolean executeCommand(final byte[] data) {
    // Each change in the message is recorded in order, and result is overwritten each time, so it
    // reflects only the last one; an empty changes list records nothing and returns false.
    boolean result = false;
    try {
      final com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges changes =
          com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.parseFrom(data);
      for (final com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.ProtoEntityChangeContext change : changes.getChangesList()) {
        final String changeKey = change.getKey();
        final Object changeValue = readValue(change);
        result = testingListener.recordExecuteCommand(changeKey, changeValue);
      }
    } catch (final InvalidProtocolBufferException e) {
      logger.error("Can't parse ProtoEntityChanges: ", e);
    }
    return result;
  }

  @Override
  public boolean selectProgram(final String uid, final byte[] data) {
    boolean result = false;
    try {
      final com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges changes =
          com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.parseFrom(data);
      // Unlike executeCommand, options whose value can't be read are left out of the map rather
      // than recorded as null.
      final Map<String, Object> map = readChanges(changes);
      result = testingListener.recordSelectProgram(uid, map);
    } catch (final InvalidProtocolBufferException e) {
      logger.error("Can't parse ProtoEntityChanges: ", e);
    }
    return result;
  }

  @Override
  public boolean startProgram(final String uid, final byte[] data) {
    boolean result = false;
    try {
      final com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges changes =
          com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.parseFrom(data);
      final Map<String, Object> map = readChanges(changes);
      result = testingListener.recordStartProgram(uid, map);
    } catch (final InvalidProtocolBufferException e) {
      logger.error("Can't parse ProtoEntityChanges: ", e);
    }
    return result;
  }

  @Override
  public boolean startPairingOtherHomeAppliance(final String identifier) {
    return testingListener.recordStartPairing(identifier);
  }

  @Override
  public boolean deregisterPairedHomeAppliance(final String identifier) {
    return testingListener.recordDeregister(identifier);
  }
  //endregion

  //region Helpers
  private Object readValue(final com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.ProtoEntityChangeContext change) {
    // Looks up the change's key in the appliance description to find the property's ValueType,
    // then uses the converter for that type to turn the proto value into a Java object.
    final String referenceKey = change.getKey();
    final GenericProperty referencedProperty =
      super.getHomeApplianceDescription().getProperty(referenceKey);
    // Null is returned in three cases, each logged: no property has this key, no converter exists
    // for its type, or the change has no value field set.
    Object value = null;
    if (referencedProperty == null) {
      logger.error("When processing an entity change context expected but failed to find a property "
          + "with key {}", referenceKey);
    } else {
      final ValueType valueType = referencedProperty.getValueType();
      final Converter valueConverter =
              ConverterFactory.getInstance().getConverterForType(valueType);
      if (valueConverter == null) {
        logger.error("Failed to find any valid converter for property with key {}",
            referenceKey);
      } else if (change.hasValue()) {
        value = valueConverter.convert(change.getValue());
      } else {
        logger.error("Expected but failed to extract a proper value when processing "
            + "change context for property with key {}", referenceKey);
      }
    }
    return value;
  }

  private Map<String, Object> readChanges(final com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges changes) {
    // Keys are change keys, so a key repeated in the message keeps only its last readable value.
    final Map<String, Object> list = new HashMap<>();
    for (final com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.ProtoEntityChangeContext change : changes.getChangesList()) {
      final String referenceKey = change.getKey();
      final Object value = readValue(change);
      if (value != null) {
        list.put(referenceKey, value);
        continue;
      }

      logger.error("When assembling a list of key/value pairs encountered "
              + "an unexpected failure to extract a value when processing entity "
              + "change context for option with referenced property key {}", referenceKey);
    }
    return list;
  }

  private com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.ProtoEntityChangeContext.Builder toProtoBuilder(final EntityChangeContext context) {
    assert(context != null);
    Converter converter = null;
    // A context with a null key gets a null converter; otherwise the converter follows the
    // ValueType that getValueType reports for the key.
    if (context.getKey() != null) {
      final ValueType valueType = getValueType(context.getKey());
      converter = ConverterFactory.getInstance().getConverterForType(valueType);
    }
    // The context builds the proto itself with the chosen converter.
    return context.toProtoBuilder(converter);
  }
  //endregion
  //endregion
}
