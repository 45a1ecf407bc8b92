/*
 * Restricted (no-go) area shown read-only. It reports the restricted area type and an
 * error-colored border, while isEditable stays false and the edit border color keeps the parent's
 * default.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Point2D;

import java.util.List;

public class CleaningRobotNoGoMapAreaModel extends CleaningRobotMapAreaModel {

    public CleaningRobotNoGoMapAreaModel(ResourceHelper resourceHelper, List<Point2D> polygon, String text, String key, List<Integer> selectedPointIndexes, int sortIndex) {
        super(resourceHelper, polygon, text, key, selectedPointIndexes, sortIndex);
    }

    /**
     * Same type string as the editable no-go variant; only editability and edit color differ.
     */
    @Override
    public String getType() {
        return "ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted";
    }

    @Override
    public String getBorderColor() {
        return resourceHelper.getThemeColorHex(R.attr.errorColor);
    }
}
