/*
 * Plain room area that keeps the parent's type, background and read-only defaults and changes only
 * the border color.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Point2D;

import java.util.List;

public class CleaningRobotNormalMapAreaModel extends CleaningRobotMapAreaModel {

    public CleaningRobotNormalMapAreaModel(ResourceHelper resourceHelper, List<Point2D> polygon, String text, String key, List<Integer> selectedPointIndexes, int sortIndex) {
        super(resourceHelper, polygon, text, key, selectedPointIndexes, sortIndex);

    }

    /**
     * Brings back the onBackgroundColor3 border of OutlineModel, which CleaningRobotMapAreaModel
     * replaces with onSurfaceColor3.
     */
    @Override
    public String getBorderColor() {
        return resourceHelper.getThemeColorHex(R.attr.onBackgroundColor3);
    }
}
