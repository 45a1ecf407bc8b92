package com.telvivel.welvirix.hcpservice;

import android.annotation.SuppressLint;

import com.telvivel.welvirix.hcpservice.converter.Converter;
import com.telvivel.welvirix.hcpservice.logger.Logger;
import com.telvivel.welvirix.hcpservice.logger.LoggerKt;
import com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.ProtoEntityChangeContext;

/**
 * One pending change to an entity. If a value is set, only the value is serialized. Otherwise the
 * metadata fields are sent instead.
 */
public class EntityChangeContext {

  protected static final Logger logger = LoggerKt.getLogger(HomeApplianceImpl.class);

  /**
   * 65535 becomes both uid and parentUid in the key-only constructor.
   */
  private final Integer defaultUid = 65535;
  private final String key;
  private final Integer uid;
  private final String parentKey;
  private final Integer parentUid;

  private Object value;
  private boolean available;
  private Access access;
  private ProgramExecution programExecution;
  private Integer enumType;
  private Object minValue;
  private Object maxValue;
  private Object stepSize;
  private Object defaultValue;
  private boolean hasAvailableSet;

  /**
   * Constructor for Entity change context without a parent key; the uid is set to 65535.
   *
   * @param key entity key
   */
  @SuppressLint("Assert")
  protected EntityChangeContext(String key) {
    // parentKey is null, so toProtoBuilder never writes parent fields for this form.
    this.key = key;
    uid = defaultUid;
    parentKey = null;
    parentUid = uid;
    value = null;

    reset();
  }

  protected EntityChangeContext(String key, String parentKey) {
    this.key = key;
    // uid and parentUid stay null in this form.
    uid = null;
    this.parentKey = parentKey;
    parentUid = null;

    reset();
  }

  /**
   * hasAvailableSet is cleared but available keeps its boolean. Serialization hides it until
   * availability is set again.
   */
  private void reset() {
    value = null;
    hasAvailableSet = false;
    setAccess(Access.UNDEFINED);
    enumType = null;
    programExecution = ProgramExecution.UNDEFINED;
    minValue = null;
    maxValue = null;
    stepSize = null;
    defaultValue = null;
  }

  protected ProtoEntityChangeContext.Builder toProtoBuilder(Converter<?> converter) {
    ProtoEntityChangeContext.Builder result =
        ProtoEntityChangeContext.newBuilder().setKey(getKey());
    // With the key-only constructor and an empty key, this writes uid 65535.
    if (key.isEmpty()) //Request for uid is bound to key
    {
      result.setUid(this.getUid());
    }
    if (parentKey != null) {
      result.setParentp(parentKey);
      if (parentKey.isEmpty()) //Request for parent uid is bound to parent key
      {
        result.setParentuid(parentUid);
      }
    }

    // A non-null value wins. Availability, access, enum type, execution, range and default are
    // then left out of the message.
    if (value != null) {
      result.setValue(converter.convertBack(value));
    } else {
      // Sent only after setAvailable or setHasAvailable(true), so an unset flag is not reported as
      // false.
      if (hasAvailableSet) {
        result.setAvailable(available);
      }
      // Access and execution are always written in this branch. After reset both are UNDEFINED.
      result.setAccess(Access.toProto(access));
      if (enumType != null) {
        result.setEnumtype(enumType);
      }
      result.setExecution(ProgramExecution.toProto(programExecution));
      // Range, step and default values go through the same converter as the value.
      if (minValue != null) {
        result.setMin(converter.convertBack(minValue));
      }
      if (maxValue != null) {
        result.setMax(converter.convertBack(maxValue));
      }
      if (stepSize != null) {
        result.setStepsize(converter.convertBack(stepSize));
      }
      if (defaultValue != null) {
        result.setDefaultvalue(converter.convertBack(defaultValue));
      }
    }

    return result;
  }

  /**
   * @return available state of the entity
   */
  public boolean available() {
    return this.available;
  }

  /**
   * Both setters store the object as given. Conversion happens only in toProtoBuilder through
   * convertBack.
   */
  protected void setRawValue(Object value) {
    this.value = value;
  }

  protected void setTypedValue(Object value) {
    this.value = value;
  }

  /**
   * Gets access mode of entities
   *
   * @return entity access mode
   */
  public Access getAccess() {
    // UNDEFINED until setAccess is called, because reset assigns it.
    return this.access;
  }

  /**
   * Gets default value of entity
   *
   * @return entity default value
   */
  public Object getDefaultValue() {
    return this.defaultValue;
  }

  /**
   * Gets entity enum type
   *
   * @return entity enum type
   */
  public Integer getEnumType() {
    return this.enumType;
  }

  /**
   * Gets entity key
   *
   * @return entity key
   */
  public String getKey() {
    return this.key;
  }

  /**
   * Gets entity max value
   *
   * @return entity maxValue
   */
  public Object getMaxValue() {
    return this.maxValue;
  }

  /**
   * Gets entity minimal value
   *
   * @return entity minValue
   */
  public Object getMinValue() {
    return this.minValue;
  }

  /**
   * Gets entity parent key
   *
   * @return entity parent key
   */
  public String getParentKey() {
    return this.parentKey;
  }

  /**
   * Gets entity parent uid
   *
   * @return entity parent uid
   */
  public Integer getParentUid() {
    return this.parentUid;
  }

  /**
   * Gets entity program execution
   *
   * @return entity program execution
   */
  public ProgramExecution getProgramExecution() {
    return this.programExecution;
  }

  /**
   * Gets entity step size
   *
   * @return entity stepSize
   */
  public Object getStepSize() {
    return this.stepSize;
  }

  /**
   * Gets entity uid
   *
   * @return entity uid
   */
  public Integer getUid() {
    return this.uid;
  }

  /**
   * Gets entity value
   *
   * @return entity value
   */
  public Object getValue() {
    return this.value;
  }

  /**
   * Returns whether the entity has availability set
   *
   * @return hasAvailableSet
   */
  public boolean hasAvailable() {
    return this.hasAvailableSet;
  }

  /**
   * Sets access mode of entity
   *
   * @param access access mode
   */
  public void setAccess(Access access) {
    this.access = access;
  }

  /**
   * Sets availability of the entity
   *
   * @param available availability of entity
   */
  public void setAvailable(boolean available) {
    // Also marks availability as set, so toProtoBuilder will include it.
    this.available = available;
    setHasAvailable(true);
  }

  /**
   * Sets default value of the entity
   *
   * @param defaultValue default value
   */
  public void setDefaultValue(Object defaultValue) {
    this.defaultValue = defaultValue;
  }

  /**
   * Sets enum type of the entity
   *
   * @param enumType enumType
   */
  public void setEnumType(Integer enumType) {
    this.enumType = enumType;
  }

  /**
   * Sets 'has availability set' flag in the entity change context
   *
   * @param hasAvailableSet flag to set
   */
  public void setHasAvailable(boolean hasAvailableSet) {
    // Passing false makes toProtoBuilder omit availability, whatever available holds.
    this.hasAvailableSet = hasAvailableSet;
  }

  /**
   * Sets entity max value
   *
   * @param maxValue entity maxValue
   */
  public void setMaxValue(Object maxValue) {
    this.maxValue = maxValue;
  }

  /**
   * Sets entity minimal value
   *
   * @param minValue entity minValue
   */
  public void setMinValue(Object minValue) {
    this.minValue = minValue;
  }

  /**
   * Sets program execution of the entity
   *
   * @param programExecution program execution
   */
  public void setProgramExecution(ProgramExecution programExecution) {
    this.programExecution = programExecution;
  }

  /**
   * Sets step size of the entity
   *
   * @param stepSize step size
   */
  public void setStepSize(Object stepSize) {
    this.stepSize = stepSize;
  }
}
