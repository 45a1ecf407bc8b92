/*
 * Room-type map area shown as editable, with both its border and its edit-mode border taken from
 * the theme's primary color. Everything else, including the JSON layout and the inherited room
 * type, comes from CleaningRobotMapAreaModel.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Point2D;

import java.util.List;

public class CleaningRobotEditMapAreaModel extends CleaningRobotMapAreaModel {


    public CleaningRobotEditMapAreaModel(ResourceHelper resourceHelper, List<Point2D> polygon, String text, String key, List<Integer> selectedPointIndexes, int sortIndex) {
        super(resourceHelper, polygon, text, key, selectedPointIndexes, sortIndex);
    }

    /**
     * Written out as the editable flag by the parent's jsonRepresentation.
     */
    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public String getBorderColor() {
        return resourceHelper.getThemeColorHex(R.attr.primaryColor);
    }

    @Override
    public String getBorderEditColor() {
        return resourceHelper.getThemeColorHex(R.attr.primaryColor);
    }
}
