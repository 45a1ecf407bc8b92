/*
 * Room area marked for cleaning. It reports the to-be-cleaned area type, fills with the
 * primary-color overlay and borders with the primary color, and stays read-only with the default
 * edit color.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Point2D;

import java.util.List;

public class CleaningRobotSelectedMapAreaModel extends CleaningRobotMapAreaModel {

    public CleaningRobotSelectedMapAreaModel(ResourceHelper resourceHelper, List<Point2D> polygon, String text, String key, List<Integer> selectedPointIndexes, int sortIndex) {
        super(resourceHelper, polygon, text, key, selectedPointIndexes, sortIndex);
    }

    @Override
    public String getBackgroundColor() {
        return resourceHelper.getThemeColorHex(R.attr.primaryColorOverlay);
    }

    @Override
    public String getBorderColor() {
        return resourceHelper.getThemeColorHex(R.attr.primaryColor);
    }

    /**
     * Replaces the room type that the parent constructor stores.
     */
    @Override
    public String getType() {
        return "ConsumerProducts.CleaningRobot.EnumType.AreaType.ToBeCleaned";
    }
}
