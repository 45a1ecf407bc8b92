package app.bindings.android;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.properties.BaseProperty;

import app.state.PropertyHolder;

/**
 * A property holder whose saved properties can be stored in a Bundle with
 * {@link #createBundle()} and loaded back with {@link #loadBundle(Bundle)}.
 * <p>
 * Properties that need saving are public fields tagged with the
 * {@link SavedProperty} annotation.
 */
public class BundleStateSaver extends PropertyHolder {

	/**
	 * Built on first use by getSavedProperties and reused afterwards. The property objects are
	 * read from the fields once, so assigning a new property to a saved field later is not picked
	 * up.
	 */
	private Map<String, BaseProperty> bundleProperties;

	/**
	 * Get the saved properties that exist for this bundle
	 *
	 * @return The map of saved properties for this bundle
	 */
	private Map<String, BaseProperty> getSavedProperties() {
		if (bundleProperties == null) {
			bundleProperties = new HashMap<String, BaseProperty>();

			// Get the fields
			for (Field f : this.getClass().getFields()) {
				// Only public fields are seen, including inherited ones, and only when they carry
				// SavedProperty and their declared type is a BaseProperty. The field name becomes
				// the bundle key.
				if (f.isAnnotationPresent(SavedProperty.class)
						&& BaseProperty.class.isAssignableFrom(f.getType())) {

					try {
						BaseProperty property = (BaseProperty) f.get(this);
						bundleProperties.put(f.getName(), property);
					} catch (IllegalAccessException e) {
						// A field that cannot be read is left out of the map. The exception is
						// only printed.
						e.printStackTrace();
					}
				}
			}
		}

		return bundleProperties;
	}

	/**
	 * Convert the source integer array to a primitive int array
	 *
	 * @param src
	 *            The source array to convert the type
	 * @return The converted int array
	 */
	protected int[] convertIntegerArray(Integer[] src) {
		// A null element in src throws a NullPointerException when it is unboxed.
		int[] dst = new int[src.length];
		for (int i = 0; i < src.length; i++) {
			dst[i] = src[i];
		}
		return dst;
	}

	/**
	 * Get a bundle from the bundle state saver to save to the parent saving
	 * object
	 *
	 * @return a Bundle that contains the saved data in the saved properties
	 * @throws RuntimeException
	 *             The RuntimeException is thrown if the property type that is
	 *             being put in the bundle is not supported.
	 */
	public Bundle createBundle() throws RuntimeException {
		Bundle b = new Bundle();

		// Populate the bundles with the properties
		for (Map.Entry<String, BaseProperty> entry : getSavedProperties().entrySet()) {
			Object value = entry.getValue().get();
			// A null value leaves its key out of the bundle. loadBundle then sets that property
			// back to null.
			if (value == null) {
				// Don't use null values
				continue;
			}

			if (value instanceof List<?>) {
				List<?> valueList = (List<?>) value;
				// Convert List to an array
				if (valueList.size() > 0) {
					// The array type is chosen from the first element only. An empty list is not
					// stored, and a list whose first element is not a String, Integer or
					// Parcelable is skipped without an error.
					Object first = valueList.get(0);
					if (first instanceof String) {
						b.putStringArray(entry.getKey(), valueList.toArray(new String[0]));
					} else if (first instanceof Integer) {
						b.putIntArray(entry.getKey(),
								convertIntegerArray(valueList.toArray(new Integer[0])));
					} else if (first instanceof Parcelable) {
						b.putParcelableArray(entry.getKey(),
								valueList.toArray(new Parcelable[0]));
					}
				}
			} else if (value.getClass().isArray()) {
				// Object is already an array
				Class<?> compClass = value.getClass().getComponentType();
				// Determine how to load the value
				if (String.class.isAssignableFrom(compClass)) {
					b.putStringArray(entry.getKey(), (String[]) value);
				} else if (compClass == int.class) {
					b.putIntArray(entry.getKey(), (int[]) value);
				} else if (compClass == Integer.class) {
					b.putIntArray(entry.getKey(), convertIntegerArray((Integer[]) value));
				} else if (Parcelable.class.isAssignableFrom(compClass)) {
					b.putParcelableArray(entry.getKey(), (Parcelable[]) value);
				}
			} else {

				// Determine how to load the value
				if (value instanceof String) {
					b.putString(entry.getKey(), (String) value);
				} else if (value instanceof Integer) {
					b.putInt(entry.getKey(), (Integer) value);
				} else if (value instanceof Boolean) {
					b.putBoolean(entry.getKey(), (Boolean) value);
				} else if (value instanceof Byte) {
					b.putByte(entry.getKey(), (Byte) value);
				} else if (value instanceof Character) {
					b.putChar(entry.getKey(), (Character) value);
				} else if (value instanceof Double) {
					b.putDouble(entry.getKey(), (Double) value);
				} else if (value instanceof Float) {
					b.putFloat(entry.getKey(), (Float) value);
				} else if (value instanceof Long) {
					b.putLong(entry.getKey(), (Long) value);
				} else if (value instanceof Short) {
					b.putShort(entry.getKey(), (Short) value);
				} else if (value instanceof Parcelable) {
					b.putParcelable(entry.getKey(), (Parcelable) value);
				} else if (value instanceof Serializable) {
					// Serializable is checked last so that types with a dedicated Bundle method
					// use it first. A String, for example, is also Serializable but goes through
					// putString.
					b.putSerializable(entry.getKey(), (Serializable) value);
				} else {
					// Throw an error that the type is not supported
					throw new RuntimeException("Not supported type of property: "
							+ entry.getKey());
				}
			}
		}

		return b;
	}

	/**
	 * Load the saved properties from a bundle. Properties that are missing
	 * from the bundle are set to null.
	 *
	 * @param b
	 *            The bundle that was created by {@link #createBundle()}
	 */
	public void loadBundle(@NonNull Bundle b) {
		// Map properties back to the original type
		for (Map.Entry<String, BaseProperty> entry : getSavedProperties().entrySet()) {
			// A key that is absent from the bundle gives null, and the property is set to null.
			Object value = b.get(entry.getKey());
			entry.getValue().set(value);
		}
	}
}
