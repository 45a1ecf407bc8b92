/*
 * Restricted (no-go) area in its editable form: getType reports the restricted area type,
 * isEditable is true, and both the border and the edit-mode border use the theme's error color.
 * The parent's jsonRepresentation then writes these values out.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Point2D;

import java.util.List;

public class CleaningRobotNoGoEditMapAreaModel extends CleaningRobotMapAreaModel {

    public CleaningRobotNoGoEditMapAreaModel(ResourceHelper resourceHelper, List<Point2D> polygon, String text, String key, List<Integer> selectedPointIndexes, int sortIndex) {
        super(resourceHelper, polygon, text, key, selectedPointIndexes, sortIndex);
    }

    /**
     * Overrides the room type that the parent constructor stores.
     */
    @Override
    public String getType() {
        return "ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted";
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public String getBorderColor() {
        return resourceHelper.getThemeColorHex(R.attr.errorColor);
    }

    @Override
    public String getBorderEditColor() {
        return resourceHelper.getThemeColorHex(R.attr.errorColor);
    }
}
