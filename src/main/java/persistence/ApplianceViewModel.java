package persistence;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of strings (an appliance's red labels) in one TEXT column as a JSON array, and
 * reads it back. A null list is stored as null; an unreadable column value reads as null.
 */
public class ApplianceViewModel implements PropertyConverter<List<String>, String> {

    private static final Type LIST_TYPE = new TypeToken<List<String>>() { }.getType();

    private final Gson gson = new Gson();

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            return gson.fromJson(databaseValue, LIST_TYPE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty == null ? null : gson.toJson(entityProperty, LIST_TYPE);
    }
}
