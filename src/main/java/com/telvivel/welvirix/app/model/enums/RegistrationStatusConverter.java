/*
 * Maps RegistrationStatus to and from its stored string for greenDAO: writing takes the enum's
 * value, and reading scans every constant for an exact match.
 */
package com.telvivel.welvirix.app.model.enums;
import org.greenrobot.greendao.converter.PropertyConverter;

public class RegistrationStatusConverter implements PropertyConverter<RegistrationStatus, String> {
    // Converts the status to the value stored in the database
    @Override
    public String convertToDatabaseValue(RegistrationStatus registrationStatus) {
        // Null passes through, so an unset status is stored as null.
        return registrationStatus == null ? null : registrationStatus.value;
    }

    public RegistrationStatus parse(String s) {
        RegistrationStatus result = null;
        if (s != null) {
            RegistrationStatus[] values = RegistrationStatus.values();
            for (RegistrationStatus registrationStatus: values) {
                // The match is case-sensitive, so "Active", an unknown string or null input yields
                // null.
                if (registrationStatus.value != null && s.equals(registrationStatus.value)) {
                    result = registrationStatus;
                }
            }
        }
        return result;
    }

    // Converts the stored database value back to the status
    @Override
    public RegistrationStatus convertToEntityProperty(String s) {
        return parse(s);
    }
}
