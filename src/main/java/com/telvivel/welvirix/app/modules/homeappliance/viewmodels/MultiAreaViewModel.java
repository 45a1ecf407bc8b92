/*
 * View model for a multi-select list of cleaning-robot area group ids. It reads areas from the
 * cleaning robot view model, either for the task target map or for the current map, and hides
 * restricted areas. It also builds a short title from the selected areas. Selection changes
 * replace the whole list through setValue. The appliance view model must be a
 * CleaningRobotViewModel, since every area lookup casts to it.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.MultiSelectable;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.List;

import androidx.annotation.NonNull;

import rx.Observable;

public class MultiAreaViewModel extends BaseValueViewModel<List<String>> implements MultiSelectable {
    private final String propertyKey;

    public MultiAreaViewModel(final ResourceHelper resourceHelper, final HomeApplianceViewModel homeAppliance, final OptionDescription option) {
        super(resourceHelper, homeAppliance, option);
        // Key of the referenced property, used to choose which area source observeAreas reads.
        propertyKey = option.getReferencedProperty().getKey();
    }

    @Override
    public Observable<List<Area>> observeAreas() {
        // Target areas follow the map chosen in the TaskTargetMap option, so the list changes when
        // that map changes; other keys use the robot's current map.
        if ("ConsumerProducts.CleaningRobot.Option.TaskTargetAreas".equals(propertyKey)) {
            final Observable<String> mapIdObservable = getCleaningRobot()
                    .<String>getValueObservable("ConsumerProducts.CleaningRobot.Option.TaskTargetMap");
            return getCleaningRobot()
                    .getAreasForMapId(mapIdObservable)
                    .map(MultiAreaViewModel::filterTargetAreas);
        }
        return getCleaningRobot()
                .areasForCurrentMap()
                .observe()
                .map(MultiAreaViewModel::filterCurrentAreas);
    }

    @Override
    public void setSelection(List<String> selection) {
        super.setValue(selection);
    }

    @Override
    public void toggleArea(final String groupId) {
        // Works on a copy so the list held as the current value is not changed in place, which
        // would also make setValue's equality check see no change.
        final List<String> list = CollectionUtils.copyList(isForecastEnabled());
        if (list.contains(groupId)) {
            // Removes only the first occurrence of the id.
            list.remove(list.indexOf(groupId));
        } else {
            list.add(groupId);
        }
        setValue(list);
    }

    @Override
    public Observable<String> getSimpleViewTitle() {
        // Recomputed whenever the selection or the area list changes.
        return Observable.combineLatest(getValue(), observeAreas(), this::buildTitle);
    }

    /**
     * Counts only selected ids that match a shown area: none gives the plain list title, one to
     * three are listed by name, and four or more give the more title.
     */
    private String buildTitle(final List<String> groupIds, final List<Area> areas) {
        final List<String> matchingGroupIds = matchingGroupIds(groupIds, areas);

        final String result;
        if (matchingGroupIds.isEmpty()) {
            result = resourceHelper.getString(R.string.multicontrolpanel_enum_list_title);
        } else if (matchingGroupIds.size() < 4) {
            // Up to three selected areas are listed by name
            final StringBuilder sb = new StringBuilder();
            for (final String groupId : matchingGroupIds) {
                final Area area = findArea(areas, groupId);
                if (area != null) {
                    sb.append(area.name.get());
                    sb.append(", ");
                }
            }

            // Strips the trailing separator: areas Kitchen and Hall build "Kitchen, Hall, ", which
            // is cut at the last comma to "Kitchen, Hall".
            final int lastIndex = sb.lastIndexOf(",");
            result = lastIndex != -1 ? sb.substring(0, lastIndex) : "";
        } else {
            result = resourceHelper.getString(R.string.multicontrolpanel_enum_list_title_more);
        }

        return result;
    }

    @NonNull
    private List<String> matchingGroupIds(final List<String> groupIds, final List<Area> areas) {
        final List<String> matchingGroupIds = CollectionUtils.listOf();
        if (groupIds != null) {
            for (final String groupId : CollectionUtils.filter(groupIds, ObjectUtils::isNotNull)) {
                for (final Area area : areas) {
                    if (groupId.equals(area.groupId.get())) {
                        matchingGroupIds.add(groupId);
                        break;
                    }
                }
            }
        }
        return matchingGroupIds;
    }

    private Area findArea(final List<Area> areas, final String groupId) {
        return CollectionUtils.find(areas, area -> isInGroup(groupId, area));
    }

    private CleaningRobotViewModel getCleaningRobot() {
        // The cast fails unless the appliance is a CleaningRobotViewModel.
        return (CleaningRobotViewModel) homeAppliance;
    }

    /**
     * Both filters remove areas whose type is Restricted, so restricted areas never appear or
     * count toward the title.
     */
    private static List<Area> filterCurrentAreas(List<Area> areas) {
        return CollectionUtils.filter(areas, MultiAreaViewModel::isNotRestricted);
    }

    private static List<Area> filterTargetAreas(List<Area> areas) {
        return CollectionUtils.filter(areas, MultiAreaViewModel::isNotRestrictedArea);
    }

    private static Boolean isNotRestricted(Area area) {
        return !"ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted".equals(area.type.get());
    }

    private static Boolean isInGroup(String groupId, Area area) {
        return area.groupId.get().equals(groupId);
    }

    private static Boolean isNotRestrictedArea(Area area) {
        return !"ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted".equals(area.type.get());
    }
}
