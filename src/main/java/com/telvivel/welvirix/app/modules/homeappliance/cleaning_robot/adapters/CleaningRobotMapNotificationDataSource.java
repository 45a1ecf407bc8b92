/*
 * Produces the two limit warnings for the cleaning robot map screen, combining edit mode from
 * CleaningRobotMapViewModel with its limit streams. getNotificationObservables returns the
 * points-limit stream before the areas-limit stream. Each stream emits a WARNING notification
 * while its condition holds and null otherwise, and combineLatest re-evaluates it whenever an
 * input emits. The main CleaningRobotViewModel is used only for the read-only check of the areas
 * warning.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.adapters;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotMapViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.notifications.NotificationLevel;
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class CleaningRobotMapNotificationDataSource extends HomeApplianceNotificationProvider2<CleaningRobotViewModel> {

    /**
     * Source of edit mode, free-area availability, point-limit state and both limits.
     */
    private final CleaningRobotMapViewModel robotMapViewModel;

    /**
     * Uses a new NotificationActionUris as the URI builder.
     */
    public CleaningRobotMapNotificationDataSource(ResourceHelper resourceHelper, CleaningRobotViewModel viewModel, CleaningRobotMapViewModel robotMapViewModel) {
        this(resourceHelper, viewModel, robotMapViewModel, new NotificationActionUris());
    }

    public CleaningRobotMapNotificationDataSource(ResourceHelper resourceHelper, CleaningRobotViewModel viewModel, CleaningRobotMapViewModel robotMapViewModel, @NonNull NotificationUriBuilder uriBuilder) {
        super(resourceHelper, viewModel, uriBuilder);
        this.robotMapViewModel = robotMapViewModel;
    }

    @Override
    protected List<Observable<AppNotification>> getNotificationObservables() {
        return CollectionUtils.listOf(
                pointsLimitReachedNotification(),
                areasLimitReachedNotification()
        );
    }

    private Observable<AppNotification> areasLimitReachedNotification() {
        return Observable.combineLatest(
                robotMapViewModel.isEditMode().observe(),
                robotMapViewModel.getFreeAreaAvailable(),
                (editMode, freeAreaAvailable) -> {
                    // getHomePrilaBex().isReadOnly() is read when an input emits, not observed, so
                    // a change to it alone does not re-evaluate this warning.
                    if (editMode && !freeAreaAvailable && !viewModel.getHomePrilaBex().isReadOnly()) {
                        return createNotification(
                                "NOTIFICATION_CLEANING_ROBOT_DETAIL_MAP_AREAS_LIMIT_REACHED",
                                resourceHelper.getString(R.string.hint_cleaningrobot_map_area_limit_reached_title),
                                resourceHelper.getQuantityStringFormatted(R.plurals.hint_cleaningrobot_map_area_limit_reached, robotMapViewModel.getAreasLimit(), robotMapViewModel.getAreasLimit()),
                                NotificationLevel.WARNING,
                                CollectionUtils.listOf());
                    } else return null;
                }
        );
    }

    private Observable<AppNotification> pointsLimitReachedNotification() {
        return Observable.combineLatest(
                robotMapViewModel.isEditMode().observe(),
                robotMapViewModel.isMaximumPointLimitReached(),
                robotMapViewModel.getPointsLimit(),
                (editMode, maximumPointLimitReached, pointsLimit) -> {
                    // This warning has no read-only check: edit mode with the point limit reached
                    // is enough.
                    if (editMode && maximumPointLimitReached) {
                        return createNotification(
                                "NOTIFICATION_CLEANING_ROBOT_DETAIL_MAP_POINTS_LIMIT_REACHED",
                                resourceHelper.getString(R.string.hint_cleaningrobot_map_points_limit_reached_title),
                                resourceHelper.getQuantityStringFormatted(R.plurals.hint_cleaningrobot_map_points_limit_reached, pointsLimit, pointsLimit),
                                NotificationLevel.WARNING,
                                CollectionUtils.listOf());
                    } else return null;
                }
        );
    }
}
