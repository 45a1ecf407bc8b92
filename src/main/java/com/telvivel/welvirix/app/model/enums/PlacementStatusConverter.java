package com.telvivel.welvirix.app.model.enums;
import org.greenrobot.greendao.converter.PropertyConverter;

public class PlacementStatusConverter implements PropertyConverter<PlacementStatus, String> {
    // Converts the status to the value stored in the database
    @Override
    public String convertToDatabaseValue(PlacementStatus placementStatus) {
        return placementStatus == null ? null : placementStatus.value;
    }

    public PlacementStatus parse(String s) {
        // Null input and any unmatched string both yield null rather than an exception, so an
        // unknown stored value reads back as no status.
        PlacementStatus result = null;
        if (s != null) {
            PlacementStatus[] values = PlacementStatus.values();
            for (PlacementStatus placementStatus: values) {
                // Matching is exact and case-sensitive: "Placed" gives null, only "placed" gives
                // PLACED.
                if (placementStatus.value != null && s.equals(placementStatus.value)) {
                    result = placementStatus;
                }
            }
        }
        return result;
    }

    // Converts the stored database value back to the status
    @Override
    public PlacementStatus convertToEntityProperty(String s) {
        return parse(s);
    }
}
