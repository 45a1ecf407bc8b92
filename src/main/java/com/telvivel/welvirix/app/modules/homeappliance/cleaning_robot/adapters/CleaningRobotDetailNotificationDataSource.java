/*
 * Builds the warning notifications for the cleaning robot detail screen from the view model's
 * reactive streams. getNotificationObservables hands the base provider two streams, one per
 * warning. Each stream uses combineLatest, so it re-evaluates whenever any input emits, once every
 * input has emitted. Both warnings depend on sectionIsTaskProgramming, whose source is fixed at
 * construction by ignoreSectionIdObservable. Each combiner returns a WARNING from
 * createNotification when its conditions hold and null otherwise.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.adapters;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notifications.NotificationLevel;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import rx.Observable;

public class CleaningRobotDetailNotificationDataSource extends HomeApplianceNotificationProvider2<CleaningRobotViewModel> {

    /**
     * When true, the section id is never observed and sectionIsTaskProgramming emits a single
     * false, so neither warning in this class can ever be produced.
     */
    private final boolean ignoreSectionIdObservable;

    /**
     * Follows the selected section and passes no appliance model, favorites provider or sorting to
     * the base class.
     */
    public CleaningRobotDetailNotificationDataSource(ResourceHelper resourceHelper, CleaningRobotViewModel viewModel) {
        this(resourceHelper, viewModel, false, null, null, null);
    }

    public CleaningRobotDetailNotificationDataSource(ResourceHelper resourceHelper, CleaningRobotViewModel viewModel, boolean ignoreSectionIdObservable, @Nullable ApplianceModel applianceModel, @Nullable FavoriteProgramsProvider favoriteProgramsProvider, @Nullable FavoritesSorting favoritesSorting) {
        super(resourceHelper, viewModel, applianceModel, favoriteProgramsProvider, favoritesSorting);
        this.ignoreSectionIdObservable = ignoreSectionIdObservable;
    }

    @Override
    protected List<Observable<AppNotification>> getNotificationObservables() {
        return CollectionUtils.listOf(
                noAreaCreated(),
                taskAreasRemoved()
        );
    }

    private Observable<AppNotification> noAreaCreated() {
        // The same map id stream feeds both the TempMap check and the area lookup, so the area
        // list and the map check refer to the current map.
        Observable<String> mapIdObservable = viewModel.getCurrentMapIdValueObservable();
        return Observable.combineLatest(
                mapIdObservable.map("ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap"::equals),
                viewModel.getAreasForMapId(mapIdObservable),
                sectionIsTaskProgramming(),
                (isTempMap, areas, taskProgramming) -> {
                    // A null area list counts as empty.
                    boolean noAreas = areas == null || areas.isEmpty();
                    // Example: with an empty area list, the TaskProgramming section selected and a
                    // map id other than TempMap, the warning is shown; on the temporary map it is
                    // suppressed.
                    if (noAreas && taskProgramming && !isTempMap) {
                        return createNotification(
                                "NOTIFICATION_CLEANING_ROBOT_DETAIL_NO_AREA_CREATED",
                                resourceHelper.getString(R.string.hint_cleaningrobot_no_area_created_title),
                                resourceHelper.getString(R.string.hint_cleaningrobot_no_area_created),
                                NotificationLevel.WARNING,
                                CollectionUtils.listOf());
                    } else return null;
                }
        );
    }

    private Observable<Boolean> sectionIsTaskProgramming() {
        Observable<String> sectionIdObservable;
        if (ignoreSectionIdObservable) {
            // Observable.just(null) emits one null and completes, and combineLatest keeps that
            // last value, so the mapped result stays false for the stream's lifetime.
            sectionIdObservable = Observable.just(null);
        } else {
            sectionIdObservable = viewModel.selectedSectionId().observe();
        }
        // Calling equals on the literal keeps a null section id from throwing; null maps to false.
        return sectionIdObservable.map("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming"::equals);
    }

    private Observable<AppNotification> taskAreasRemoved() {
        Observable<Boolean> propertyReadable = viewModel.isPropertyReadable("ConsumerProducts.CleaningRobot.Option.TaskTargetAreas");
        return Observable.combineLatest(
                viewModel.getValueObservable("ConsumerProducts.CleaningRobot.Option.TaskTargetAreas"),
                viewModel.getValueObservable("ConsumerProducts.CleaningRobot.Option.SelectedTask"),
                viewModel.getValueObservable("ConsumerProducts.CleaningRobot.Option.TaskIsSaved"),
                sectionIsTaskProgramming(),
                propertyReadable,
                viewModel.isConnected(),
                (List<?> areas, ProgramDescription selectedTask, Boolean isSaved, Boolean taskProgramming, Boolean readable, Boolean connected) -> {
                    boolean noAreas = areas == null || areas.isEmpty();
                    // isSaved goes through Boolean.TRUE.equals, so null counts as false, while
                    // taskProgramming, readable and connected are unboxed and must never be null.
                    // The warning needs a saved, selected task with a null or empty target area
                    // list, on a connected appliance in the TaskProgramming section.
                    if (noAreas && taskProgramming && Boolean.TRUE.equals(isSaved) && readable && connected && selectedTask != null) {
                        return createNotification(
                                "NOTIFICATION_CLEANING_ROBOT_DETAIL_TASK_AREAS_REMOVED",
                                resourceHelper.getString(R.string.hint_cleaningrobot_task_area_removed_title),
                                resourceHelper.getString(R.string.hint_cleaningrobot_task_area_removed),
                                NotificationLevel.WARNING,
                                CollectionUtils.listOf());
                    } else return null;
                }
        );
    }
}
