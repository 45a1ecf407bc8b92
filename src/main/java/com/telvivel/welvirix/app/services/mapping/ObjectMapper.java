/*
 * Copies named properties from an input object onto a new or existing instance of a target class,
 * following field mappings built with chained add calls. mapInto walks the mappings in insertion
 * order. Plain fields are read and written through PropertyAccessor, with numbers converted to the
 * target's numeric type, while fields that have a sub-mapper are mapped recursively. For list
 * values, each item becomes a map carrying its position, and the sub-mapper's key fields pick a
 * matching element of the target's existing list to update in place. A missing input field is
 * skipped unless it is required; in that case the lookup exception is logged and rethrown.
 */
package com.telvivel.welvirix.app.services.mapping;

import android.util.NoSuchPropertyException;

import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.PropertyAccessor;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class allowing to map an incoming {@link Object} to a given type.
 * Please provide keys if you want to map {@link java.util.List}s.
 *
 * @param <T> the type to map to
 */
@SuppressWarnings("unused")
public class ObjectMapper<T> {

  private static final Logger LOG = LoggerFactory.getLogger(ObjectMapper.class);

  /**
   * Applied in insertion order; entries that also appear in subMappings are mapped recursively
   * instead of copied.
   */
  protected List<FieldMapping> mappings = new LinkedList<>();
  /**
   * Keyed by FieldMapping identity, since FieldMapping does not override equals or hashCode;
   * LinkedHashMap keeps insertion order.
   */
  protected Map<FieldMapping, ObjectMapper> subMappings = new LinkedHashMap<>();
  /**
   * Target field names that a parent mapper uses to match incoming list items with existing
   * elements of the target list.
   */
  protected List<String> keyFields = new LinkedList<>();
  protected Class<T> targetClass;

  public ObjectMapper(Class<T> clazz) {
    targetClass = clazz;
  }

  public static <T> ObjectMapper<T> of(Class<T> clazz) {
    return new ObjectMapper<>(clazz);
  }

  public Class<T> getTargetClass()
  {
    return targetClass;
  }

  public ObjectMapper<T> addKeyFields(String... keyFields) {
    Collections.addAll(this.keyFields, keyFields);
    return this;
  }

  /**
   * Each name serves as both source and target name, in a non-required mapping.
   */
  public ObjectMapper<T> addFields(String... fieldNames) {
    for (String fieldName : fieldNames) {
      addMapping(false, fieldName, fieldName);
    }
    return this;
  }

  public ObjectMapper<T> addField(String incomingFieldName, String targetFieldName) {
    return addMapping(false, incomingFieldName, targetFieldName);
  }

  public ObjectMapper<T> addSubMapping(String incomingFieldName, String targetFieldName, ObjectMapper subMapper) {
    return addRequiredSubMapping(false, incomingFieldName, targetFieldName, subMapper);
  }

  /**
   * The required flag applies to every name given, each mapped to the same name on the target.
   */
  public ObjectMapper<T> addRequiredFields(boolean required, String... fieldNames) {
    for (String fieldName : fieldNames) {
      addMapping(required, fieldName, fieldName);
    }
    return this;
  }

  public ObjectMapper<T> addMapping(boolean required, String incomingFieldName, String targetFieldName) {
    mappings.add(new FieldMapping(incomingFieldName, targetFieldName, required));
    return this;
  }

  /**
   * The mapping goes into both collections; its presence in subMappings is what makes mapInto
   * recurse.
   */
  public ObjectMapper<T> addRequiredSubMapping(
      boolean required, String incomingFieldName, String targetFieldName, ObjectMapper subMapper
  ) {
    FieldMapping fieldMapping = new FieldMapping(incomingFieldName, targetFieldName, required);
    mappings.add(fieldMapping);
    subMappings.put(fieldMapping, subMapper);
    return this;
  }

  /**
   * Always maps into a newly created target.
   */
  public T map(Object input, ResourceHelper resourceHelper) {
    return mapInto(input, null, resourceHelper);
  }

  public T mapInto(Object input, T target, ResourceHelper resourceHelper) {
    // A given target is updated in place, so target fields with no mapping, or whose optional
    // source is absent, keep their values.
    T actualTarget = target == null? createTarget(): target;
    for (FieldMapping mapping : mappings) {
      if (!subMappings.containsKey(mapping)) {
        Object sourceValue;

        try {
          sourceValue = PropertyAccessor.getProperty(input, mapping.sourceName, resourceHelper);
        } catch (NoSuchPropertyException e) {
          // A missing required field aborts the whole mapping with the original exception, while a
          // missing optional one leaves the target field untouched.
          if (mapping.required) {
            LOG.error("The required field {} in mapping for {} is not present on input: {}", mapping.sourceName, actualTarget.getClass().getName(), input);
            throw e;
          } else {
            continue;
          }
        }
        // check if source is Number and target is primitive
        // if not, just set the values - it might fail on conversion, though.
        if (sourceValue instanceof Number) {
        try {
          // Example: a Double 3.7 bound for an int or Integer field becomes 3 through intValue().
          // Numbers for other target types, such as short or BigDecimal, pass through unchanged.
          Class targetClass = PropertyAccessor.getPropertyType(actualTarget, mapping.targetName, resourceHelper);
          if (targetClass == int.class || targetClass == Integer.class) {
            sourceValue = ((Number) sourceValue).intValue();
          } else if (targetClass == long.class || targetClass == Long.class) {
            sourceValue = ((Number) sourceValue).longValue();
          } else if (targetClass == float.class || targetClass == Float.class) {
            sourceValue = ((Number) sourceValue).floatValue();
          } else if (targetClass == double.class || targetClass == Double.class) {
            sourceValue = ((Number) sourceValue).doubleValue();
          }

        } catch (NoSuchPropertyException e) {
          // it's handled downstairs in setter call. This is just a try.
        }
      }
        PropertyAccessor.setProperty(actualTarget, mapping.targetName, sourceValue, resourceHelper);
      } else
      {
        // this is a sub-mapping.
        ObjectMapper subMapper = subMappings.get(mapping);

        Object value;
        try {
          value = PropertyAccessor.getProperty(input, mapping.sourceName, resourceHelper);
        } catch (NoSuchPropertyException e) {
          if (mapping.required) {
            LOG.error("The required field {} for SubMapping in mapping for {} is not present on input: {}",
                mapping.sourceName, actualTarget.getClass().getName(), input);
            throw e;
          } else {
            LOG.trace("No objects for SubMapping: {} found on input: {}. Mapping will be ignored.", subMapper, input);
            continue;
          }
        }
        // Read before mapping so an existing nested object or list can be updated instead of
        // replaced by a fresh instance.
        Object existingValue = PropertyAccessor.getProperty(actualTarget, mapping.targetName, resourceHelper);

        if (value instanceof List) {
          // Each key field, named by target, is translated to the source name of the first
          // sub-mapping that writes it. For example, key "id" with mapping "itemId" to "id" gives
          // "itemId". A key that no mapping writes yields null.
          List targetKeys = CollectionUtils.map(subMapper.keyFields, targetField -> {
            for (Object subMappingObj : subMapper.mappings) {
              FieldMapping subMapping = (FieldMapping) subMappingObj;
              if (subMapping.targetName.equals(targetField)) {
                return subMapping.sourceName;
              }
            }
            return null;
          });

          List mappedValues = new ArrayList();
          List values = (List) value;

          int itemIndex = 0;
          for (Object item : values) {
            // we need to always have the index in the source
            Map sourceValue;
            // Map items are copied, so adding the zero-based "@index" entry leaves the input map
            // unchanged. Other items go under "@value", so the sub-mapper always receives a map.
            if (item instanceof Map) {
              sourceValue = new HashMap((Map) item);
            } else {
              // we need a spare holder...
              sourceValue = new HashMap();
              sourceValue.put("@value", item);
            }
            // Add index attribute
            sourceValue.put("@index", itemIndex++);

            Object localKeyValue = null;

            // The first existing element whose key values all equal the item's, compared with
            // Objects.equals, becomes the target; when none matches, the sub-mapper creates a new
            // instance.
            if (subMapper.keyFields.size() > 0) {
              // Records, for each key position, whether the item has that source property.
              boolean[] keyAvailable = new boolean[subMapper.keyFields.size()];
              // fill in keys that are flagged available
              List sourceKeys = CollectionUtils.map(targetKeys, targetKey -> {
                try {
                  Object result = PropertyAccessor.getProperty(sourceValue, (String) targetKey, resourceHelper);
                  keyAvailable[targetKeys.indexOf(targetKey)] = true;
                  return result;
                } catch (NoSuchPropertyException nspe) {
                  keyAvailable[targetKeys.indexOf(targetKey)] = false;
                }
                return null;
              });
              // The existing value, if present, must be a List once key fields are set.
              Iterator existingIt = existingValue == null ? Collections.emptyIterator() : ((List) existingValue).iterator();
              // get the entry by iterating over list elements
              while (existingIt.hasNext()) {
                Object oldSelect = existingIt.next();
                // check all keys (continue until first mismatch)
                boolean allMatch = true;
                // A key missing from the source item counts as a mismatch, so such an item
                // never matches an existing element.
                for (int keyIdx = 0; keyIdx < sourceKeys.size() && allMatch; keyIdx++) {
                  if (!keyAvailable[keyIdx]) {
                    allMatch = false;
                    break;
                  }
                  // Existing elements are read by target key name, while the item's keys were read
                  // by source name.
                  Object oldKeyValue = PropertyAccessor.getProperty(oldSelect, (String) subMapper.keyFields.get(keyIdx), resourceHelper);
                  if (!Objects.equals(sourceKeys.get(keyIdx), oldKeyValue)) {
                    allMatch = false;
                  }
                }
                if (allMatch) {
                  localKeyValue = oldSelect;

                  break;
                }
              }
            }
            // Without key fields, localKeyValue stays null and every item is mapped into a new
            // object.
            mappedValues.add(subMapper.mapInto(sourceValue, localKeyValue, resourceHelper));
          }
          // The whole list is replaced, so existing elements that match no incoming item are not
          // kept, and the result follows the incoming order.
          PropertyAccessor.setProperty(actualTarget, mapping.targetName, mappedValues, resourceHelper);
        } else if (value != null) {
          // A single nested object is mapped into whatever the target already holds, and a new
          // instance is created when that is null.
          Object mappedValue = subMapper.mapInto(value, existingValue, resourceHelper);
          PropertyAccessor.setProperty(actualTarget, mapping.targetName, mappedValue, resourceHelper);
        } // a null value is ignored
      }
    }
    return actualTarget;
  }

  protected T createTarget() {
    try {
      // Needs a public no-argument constructor, since getConstructor() finds only public ones; any
      // failure is logged and null is returned.
      T fdim = getTargetClass().getConstructor().newInstance();
      return fdim;
    } catch (Exception e) {
      LOG.error("Unable to create instance of class {}: {}", targetClass, e.getMessage());
      return null;
    }
  }

  /**
   * Identity equality makes two mappings with the same names distinct keys in subMappings.
   */
  protected class FieldMapping {
    public String sourceName;
    public String targetName;
    public boolean required;

    public FieldMapping(String sourceName, String targetName, boolean required) {
      this.sourceName = sourceName;
      this.targetName = targetName;
      this.required = required;
    }
  }
}
