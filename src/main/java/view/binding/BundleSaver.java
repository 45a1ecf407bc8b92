/*
 * Copies the values of public fields annotated with SavedProperty into an Android Bundle and back,
 * so a subclass can keep its observable state across a save and restore. createBundle and
 * loadBundle walk the same lazily built map from field name to property, so each key that
 * createBundle writes is the name that loadBundle reads. createBundle chooses a Bundle put method
 * from the runtime type of each non-null value. loadBundle writes whatever the Bundle holds under
 * each name back into the matching property.
 */
package view.binding;

import android.os.Bundle;
import android.os.Parcelable;

import reactive.bindings.property.ObservableValue;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

import app.state.PropertyHolder;

public class BundleSaver extends PropertyHolder {

    /**
     * Maps each field name to its property; getSavedProperties fills it once and reuses it
     * afterwards.
     */
    private Map<String, ObservableValue> bundleProperties;

    public Bundle createBundle() {

        Bundle bundle = new Bundle();

        for (Map.Entry<String, ObservableValue> observablePropertyEntry : getSavedProperties().entrySet()) {
            Object value = observablePropertyEntry.getValue().get();

            // A null value writes no key, so a later loadBundle sets that property back to null.
            if (value == null) {
                continue;
            }

            // Lists are stored as arrays, and the first element alone decides the element type; an
            // empty list, or one whose first element is of another type, writes nothing.
            if ((value instanceof List)) {
                List saveList = (List)value;
                if (saveList.size() > 0) {
                    Object firstObject = saveList.get(0);
                    if (firstObject instanceof String) {
                        bundle.putStringArray(observablePropertyEntry.getKey(), (String[]) saveList.toArray(new String[0]));
                    } else if (firstObject instanceof Integer) {
                        // Boxed Integers are unboxed into an int[] because Bundle has no put
                        // method for Integer[].
                        bundle.putIntArray(observablePropertyEntry.getKey(), convertIntegerArray((Integer[]) saveList.toArray(new Integer[0])));
                    } else if (firstObject instanceof Parcelable) {
                        bundle.putParcelableArray(observablePropertyEntry.getKey(), (Parcelable[]) saveList.toArray(new Parcelable[0]));
                    }
                }
            } else if (value.getClass().isArray()) {
                Class<?> typeClass = value.getClass().getComponentType();
                // The component type decides the branch; arrays of other types are skipped.
                if (String.class.isAssignableFrom(typeClass)) {
                    bundle.putStringArray(observablePropertyEntry.getKey(), (String[]) value);
                } else if (typeClass == int.class) {
                    bundle.putIntArray(observablePropertyEntry.getKey(), (int[]) value);
                } else if (typeClass == Integer.class) {
                    bundle.putIntArray(observablePropertyEntry.getKey(), convertIntegerArray((Integer[]) value));
                } else if (Parcelable.class.isAssignableFrom(typeClass)) {
                    bundle.putParcelableArray(observablePropertyEntry.getKey(), (Parcelable[]) value);
                }
            } else if (value instanceof String) {
                bundle.putString(observablePropertyEntry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(observablePropertyEntry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(observablePropertyEntry.getKey(), (Boolean) value);
            } else if (value instanceof Byte) {
                bundle.putByte(observablePropertyEntry.getKey(), (Byte) value);
            } else if (value instanceof Character) {
                bundle.putChar(observablePropertyEntry.getKey(), (Character) value);
            } else if (value instanceof Double) {
                bundle.putDouble(observablePropertyEntry.getKey(), (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(observablePropertyEntry.getKey(), (Float) value);
            } else if (value instanceof Long) {
                bundle.putLong(observablePropertyEntry.getKey(), (Long) value);
            } else if (value instanceof Short) {
                bundle.putShort(observablePropertyEntry.getKey(), (Short) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(observablePropertyEntry.getKey(), (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(observablePropertyEntry.getKey(), (Serializable) value);
            } else {
                throw new RuntimeException("Not supported type of property: " + observablePropertyEntry.getKey());
            }
        }

        return bundle;
    }

    public void loadBundle(@NonNull Bundle bundle) {
        // The annotation is not enforced at run time, so a null argument is rejected here with the
        // message state.
        if (bundle == null) {
            throw new NullPointerException("state");
        }

        for (Map.Entry<String, ObservableValue> observablePropertyEntry : getSavedProperties().entrySet()) {
            // Bundle.get returns null for a missing key, so any property whose value was null at
            // save time is restored as null.
            observablePropertyEntry.getValue().set(bundle.get(observablePropertyEntry.getKey()));
        }
    }

    /**
     * getFields returns only public fields, including inherited ones, so a field is saved only if
     * it is public and holds an ObservableValue. The map keeps the objects the fields held at the
     * first call, so reassigning a field later does not change what is saved.
     */
    private Map<String, ObservableValue> getSavedProperties() {
        if (bundleProperties == null) {
            bundleProperties = new HashMap<>();
            for (Field field : getClass().getFields()) {
                if (field.isAnnotationPresent(SavedProperty.class)
                    && ObservableValue.class.isAssignableFrom(field.getType()))
                {
                    try {
                        bundleProperties.put(field.getName(), (ObservableValue)field.get(this));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return bundleProperties;
    }

    /**
     * Unboxes one element at a time; for example, {1, 2} becomes int[]{1, 2}.
     */
    protected int[] convertIntegerArray(Integer[] integerArray) {
        int[] result = new int[integerArray.length];
        for (int i = 0; i < integerArray.length; i++) {
            result[i] = integerArray[i];
        }
        return result;
    }
}
