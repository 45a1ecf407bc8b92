/*
 * Copies values from an input object onto a new or existing instance of a target class, following
 * an ordered list of source-to-target field pairs that are read and written through
 * PropertyAccessor. A builder chain (of, map, mapSame, mapAll, mapSub, withKeys) fills the pair
 * list, and mapInto walks that list once per call. Pairs added through mapSub also carry a nested
 * ObjectMapping. It is applied recursively to a single object or to each element of a list, and
 * its keys decide which existing target element is updated instead of created fresh.
 */
package com.telvivel.welvirix.app.services.mapping;

import android.util.NoSuchPropertyException;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.PropertyAccessor;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public class ObjectMapping<T> {
  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(ObjectMapping.class);

  /**
   * Field pairs in declaration order, which is the order mapInto processes them in, so a later
   * pair writing the same target field overwrites an earlier one.
   */
  protected List<FieldMapping> mappings = new LinkedList<>();
  /**
   * Marks which pairs carry a nested mapping; FieldMapping declares no equals or hashCode, so
   * lookups match the exact instance that mapSubRequired added.
   */
  protected Map<FieldMapping, ObjectMapping> subMappings = new LinkedHashMap<>();

  protected Class<T> type = null;
  /**
   * Target field names that identify a list element; they are compared only when this mapping
   * serves as the sub-mapping of a list.
   */
  protected List<String> keys = new LinkedList<>();

  protected class FieldMapping {
    public final String sourceField, targetField;
    public final boolean required;

    public FieldMapping(String sourceField, String targetField, boolean required) {
      super();
      this.sourceField = sourceField;
      this.targetField = targetField;
      this.required = required;
    }
  }

  public ObjectMapping(Class<T> type) {
    super();
    this.type = type;
  }

  /**
   * Create an ObjectMapping for the given type.
   */
  public static <T> ObjectMapping<T> of(Class<T> type) {
    return new ObjectMapping<T>(type);
  }

  /**
   * Declare a list of keys to help identify elements of a list. This is used by
   * {@link #mapSub} when processing a collection of objects.
   */
  public ObjectMapping<T> withKeys(String... key) {
    // Repeated calls append, so keys accumulate, and their order fixes the comparison order in
    // mapInto.
    Collections.addAll(keys, key);
    return this;
  }

  /**
   * Declare a field-mapping from input field 'from' to destination field 'to'.
   */
  public ObjectMapping<T> map(String from, String to) {
    return mapRequired(false, from, to);
  }

  public ObjectMapping<T> mapSub(String from, String to, ObjectMapping subMapping) {
    return mapSubRequired(false, from, to, subMapping);
  }

  public ObjectMapping<T> mapRequired(boolean required, String from, String to) {
    mappings.add(new FieldMapping(from, to, required));
    return this;
  }

  public ObjectMapping<T> mapSubRequired(boolean required, String from, String to,
      ObjectMapping subMapping) {
    FieldMapping fieldMapping = new FieldMapping(from, to, required);
    mappings.add(fieldMapping);
    // The same FieldMapping instance goes into both collections, which is how mapInto tells
    // sub-mapped pairs from plain ones.
    subMappings.put(fieldMapping, subMapping);
    return this;
  }

  /**
   * Declare mappings for the given field names where input field name and destination field name
   * are the same in each mapping.
   */
  public ObjectMapping<T> mapAll(boolean required, String... names) {
    for (String name : names) {
      mapRequired(required, name, name);
    }
    return this;
  }

  public ObjectMapping<T> mapSame(String... names) {
    for (String name : names) {
      mapRequired(false, name, name);
    }
    return this;
  }

  protected T createInstance() {
    try {
      // Needs a public no-argument constructor; any failure is logged and yields null instead of
      // an exception.
      Constructor<T> constructor = getType().getConstructor();
      return constructor.newInstance();
    } catch (Exception e) {
      LOG.info("Unable to create instance of class {}: {}", type, e.getMessage());
      return null;
    }
  }

  public Class<T> getType() {
    return type;
  }

  /**
   * Map one object onto another as declared by fieldMappings.
   */
  public T map(Object input, ResourceHelper errorContext) {
    return mapInto(input, null, errorContext);
  }

  /**
   * Map the input object onto the target object if not null.
   */
  public T mapInto(Object input, T target, ResourceHelper errorContext) {
    // A target that is passed in is updated in place and returned; fields with no declared pair
    // keep their values.
    T instance = target == null ? createInstance() : target;

    for (FieldMapping fieldMapping : mappings) {
      if (!subMappings.containsKey(fieldMapping)) {
        Object value;
        try {
          value = PropertyAccessor.getProperty(input, fieldMapping.sourceField, errorContext);
        } catch (NoSuchPropertyException e) {
          if (fieldMapping.required) {
            LOG.info("The required field {} in mapping for {} is not present on input: {}",
                fieldMapping.sourceField, instance.getClass().getName(), input);
            // A missing required field aborts the whole mapping with the original exception,
            // though fields copied before it are already written to the instance; a missing
            // optional field leaves the target field untouched.
            throw e;
          } else {
            continue;
          }
        }

        // Numbers are converted to the target property's declared type so the setter gets a
        // matching boxed type: a Double 2.9 from the input becomes Integer 2 for an int field,
        // since intValue truncates. Other target types, and a target property whose type cannot be
        // looked up, get the value unchanged.
        if (value instanceof Number) {
          try {
            Class<?> targetType =
                PropertyAccessor.getPropertyType(instance, fieldMapping.targetField, errorContext);
            if (targetType == int.class || targetType == Integer.class) {
              value = ((Number) value).intValue();
            } else if (targetType == long.class || targetType == Long.class) {
              value = ((Number) value).longValue();
            } else if (targetType == float.class || targetType == Float.class) {
              value = ((Number) value).floatValue();
            } else if (targetType == double.class || targetType == Double.class) {
              value = ((Number) value).doubleValue();
            }
          } catch (NoSuchPropertyException ignore) {

          }
        }

        PropertyAccessor.setProperty(instance, fieldMapping.targetField, value, errorContext);
      } else {
        ObjectMapping subMapping = subMappings.get(fieldMapping);

        Object sourceMappingValue;
        try {
          sourceMappingValue =
              PropertyAccessor.getProperty(input, fieldMapping.sourceField, errorContext);
        } catch (NoSuchPropertyException e) {
          if (fieldMapping.required) {
            LOG.info(
                "The required field {} for SubMapping in mapping for {} is not present on input: {}",
                fieldMapping.sourceField, instance.getClass().getName(), input);
            throw e;
          } else {
            LOG.warn(
                "No objects for SubMapping: {} found on input: {}. Mapping will be ignored.",
                subMapping, input);
            continue;
          }
        }

        // The current target value is read so that a nested object or list elements already on the
        // instance are updated rather than replaced.
        Object sourceTargetValue =
            PropertyAccessor.getProperty(instance, fieldMapping.targetField, errorContext);

        if (sourceMappingValue instanceof List) {
          // Keys name target fields, but input elements are read by source names, so each key is
          // translated through the nested pairs: with withKeys('id') and map('uuid', 'id'), input
          // is read at 'uuid' and existing elements at 'id'.
          List targetKeys = CollectionUtils.map(subMapping.keys, key -> findSourceKey(subMapping, key));
          List<Object> resultList = new ArrayList<>();
          List<Object> sourceList = (List<Object>) sourceMappingValue;
          int index = 0;
          for (Object retrieved : sourceList) {
            // Non-map elements are wrapped so nested pairs can read them as '@value'. Every
            // element also gets its position as '@index', which is written into map elements of
            // the input list itself.
            Map inputMap = retrieved instanceof Map ? (Map) retrieved : new HashMap();
            if(!(retrieved instanceof Map)) {
              inputMap.put("@value", retrieved);
            }
            inputMap.put("@index", index++);
            Map finalInputMap = inputMap;
            Object subTarget = null;

            // Without keys or without an existing target list, subTarget stays null and the nested
            // mapping creates a fresh instance.
            if (!subMapping.keys.isEmpty() && sourceTargetValue != null) {
              boolean[] keysComplete = new boolean[subMapping.keys.size()];
              List retrievedKeysForTarget = CollectionUtils.map(targetKeys, s -> readMappedValue(finalInputMap, errorContext, keysComplete, targetKeys, (String) s));
              // The first match wins; key values read from the input are compared in order with
              // Objects.equals against the same-named field of each existing element.
              for (Object sourceTargetObject : (List) sourceTargetValue) {
                boolean allKeysEqual = keysComplete[0];
                // Comparison stops at the first key absent from the input. Only the keys before it
                // decide the match, and an absent first key matches nothing.
                for (int i = 0; i < retrievedKeysForTarget.size() && allKeysEqual && keysComplete[i]; i++) {
                  Object actualValue = PropertyAccessor.getProperty(sourceTargetObject, (String) subMapping.keys.get(i), errorContext);
                  Object expectedKeyValue = retrievedKeysForTarget.get(i);
                  allKeysEqual = Objects.equals(expectedKeyValue, actualValue);
                }
                if (allKeysEqual) {
                  subTarget = sourceTargetObject;
                  break;
                }
              }
            }

            resultList.add(subMapping.mapInto(inputMap, subTarget, errorContext));
          }

          // The new list holds exactly one entry per input element, in input order, so existing
          // elements that no input element matched are not carried over.
          PropertyAccessor.setProperty(instance, fieldMapping.targetField, resultList, errorContext);
        } else if (sourceMappingValue != null) {
          sourceMappingValue =
              subMapping.mapInto(sourceMappingValue, sourceTargetValue, errorContext);
          PropertyAccessor.setProperty(instance, fieldMapping.targetField, sourceMappingValue,
              errorContext);
        }
      }
    }

    return instance;
  }

  private static Object readMappedValue(Map inputMap, ResourceHelper errorContext, boolean[] keysComplete, List targetKeys, String key) {
    Object targetKey;
    try {
      targetKey = PropertyAccessor.getProperty(inputMap, key, errorContext);
      // Records, at the key's position in targetKeys, whether the input had that key, so the
      // caller's comparison can stop at the first absent key.
      keysComplete[targetKeys.indexOf(key)] = true;
    } catch (NoSuchPropertyException e) {
      keysComplete[targetKeys.indexOf(key)] = false;
      targetKey = null;
    }
    return targetKey;
  }

  /**
   * Returns the source field of the first pair whose target field equals the key, or null when
   * none does.
   */
  private static String findSourceKey(ObjectMapping mapping, Object targetKey) {
    for (Object element : mapping.mappings) {
      ObjectMapping.FieldMapping fieldMapping = (ObjectMapping.FieldMapping) element;
      if (fieldMapping.targetField.equals(targetKey)) {
        return fieldMapping.sourceField;
      }
    }

    return null;
  }
}
