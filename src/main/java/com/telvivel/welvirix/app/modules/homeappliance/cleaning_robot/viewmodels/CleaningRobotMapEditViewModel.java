/*
 * Drives the fullscreen editing of a cleaning robot's map areas. Edit mode is on while the map
 * API's global state is EDITING. Entering it clones the parent view model's areas for the current
 * map into a working list (temporaryAreas), and that list is mirrored into the API's
 * modifiedAreas. Header actions, control views and three round buttons are observables that
 * combine the current edit action, the selected area group ids and edit mode, and their commands
 * write edit actions or send handle and area changes through the API. saveAreaChanges turns the
 * working list into appliance commands and returns a promise that resolves once every newly
 * created area has been written.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.CleaningRobotAreaEditViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.buttons.RoundButtonModel;
import com.telvivel.welvirix.hcpservice.EntityList;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.Point2D;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import static com.telvivel.welvirix.app.util.CollectionUtils.copyList;
import static com.telvivel.welvirix.app.util.CollectionUtils.filter;
import static com.telvivel.welvirix.app.util.CollectionUtils.findFirst;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.CollectionUtils.map;
import static com.telvivel.welvirix.app.util.CollectionUtils.mapNotNull;
import static com.telvivel.welvirix.app.util.Observables.all;
import static com.telvivel.welvirix.app.util.Observables.combine;

/**
 * The parent CleaningRobotViewModel supplies the live areas, titles and property writes. This
 * class keeps only a weak reference to it, so it must not assume the parent is still present.
 */
public class CleaningRobotMapEditViewModel extends BaseViewModel {
    private final static Logger log = LoggerFactory.getLogger(CleaningRobotMapEditViewModel.class);

    private final CleaningRobotMapApi cleaningRobotMapApi;
    /**
     * Button bindings for the views most recently built by getEditModeControls. They are unbound
     * and cleared on each recompute, so bindings to views that have been replaced stop receiving
     * updates.
     */
    private final List<Subscription> controlSubscriptions = listOf();
    /**
     * Guards the per-area callbacks in saveAreaChanges, which remove entries from the shared
     * newAreas list and may resolve the shared deferred.
     */
    private final Object areaModificationQueueLock = new Object();
    private final HomeAppliance homeAppliance;
    /**
     * Latest value of getMapRoundRightButtonState, fed by the constructor binding. A null value
     * means the right round button is hidden and has no command.
     */
    private final ObservableValue<MapRoundRightButtonState> roundRightButtonStateProperty = BaseObservable.create();
    /**
     * Working copy of the areas while edit mode is on, and an empty list otherwise. Every change
     * sets a new list built with copyList instead of changing the current one in place, so each
     * edit is a new value for the observers.
     */
    private final ObservableValue<List<Area>> temporaryAreas = BaseObservable.create();
    /**
     * Held weakly, so this object does not keep the parent view model reachable. get() returns
     * null once the parent has been collected.
     */
    private final WeakReference<CleaningRobotViewModel> viewModel;
    private final EventBus eventBus;
    /**
     * Starts as true and is set to false when saveAreaChanges begins. Together with the parent's
     * own precondition, it enables the "new area" header action.
     */
    public final ObservableValue<Boolean> controlsAvailable = BaseObservable.create(true);

    public CleaningRobotMapEditViewModel(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context, CleaningRobotMapApi cleaningRobotMapApi, HomeAppliance homeAppliance, CleaningRobotViewModel cleaningRobotViewModel, EventBus eventBus) {
        super(databaseManager, resourceHelper, context);
        this.cleaningRobotMapApi = cleaningRobotMapApi;
        this.homeAppliance = homeAppliance;
        this.viewModel = new WeakReference<>(cleaningRobotViewModel);
        this.eventBus = eventBus;

        // Keeps roundRightButtonStateProperty current, so the right button's visibility and
        // command can read a stored value.
        binder.bind(getMapRoundRightButtonState(), roundRightButtonStateProperty::set);
        // On each edit-mode change, the working list is rebuilt. When edit mode turns on, the list
        // holds Area::clone copies of the parent's areas for the current map. When it turns off,
        // the list becomes empty.
        binder.bind(isInEditMode().map(editModeActivated -> {
            List<Area> areas = listOf();
            if (editModeActivated) {
                areas = map(viewModel.get().areasForCurrentMap().get(), Area::clone);
            }
            return areas;
        }), temporaryAreas::set);
        // Every working-list value is copied into modifiedAreas. Because of this, areasModified
        // and saveAreaChanges see whatever temporaryAreas last held, including the clones made on
        // entering edit mode.
        binder.bind(temporaryAreas.observe(), cleaningRobotMapApi.modifiedAreas()::set);
    }


    /**
     * switchOnNext follows only the latest inner stream. In edit mode that is the parent's title
     * stream. Outside edit mode it is a single null, and the previous title subscription is
     * dropped.
     */
    public Observable<String> getFullscreenTitle() {
        return Observable.switchOnNext(isInEditMode().map((editModeActivated) -> editModeActivated ? viewModel.get().getFullscreenTitle() : Observable.just(null)));
    }

    /**
     * Since modifiedAreas mirrors the working list, this is true whenever that list holds at least
     * one area, and false after saveAreaChanges or discardAreaChanges has emptied it.
     */
    public Boolean areasModified() {
        return !cleaningRobotMapApi.modifiedAreas().get().isEmpty();
    }

    public Observable<List<View>> getEditModeControls() {
        // The toggle is read once through get() when this method is called. While it is on, the
        // returned stream is a single empty list, and a later change of the toggle does not affect
        // that stream.
        if (FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.CleaningRobot.Improvements.Pi1").get()) {
            return Observable.just(listOf());
        } else {
            // Recomputed whenever the edit action, the selected group ids or edit mode emits. Each
            // pass first unbinds the buttons of the previous pass, then builds fresh views and
            // records their bindings in controlSubscriptions.
            return Observable.combineLatest(getEditAction(), cleaningRobotMapApi.selectedAreasGroupId().observe(), isInEditMode(), (editType, selectedAreas, editModeActivated) -> {
                List<View> editModeControls = listOf();
                unbindSubscriptions(controlSubscriptions);
                if (editModeActivated) {
                    // Exactly one selected area gives action controls for the current edit type.
                    // For example, EDIT_AREA with one selection gives a delete-area button and a
                    // no-go checkbox. With zero or several selections, only the hint texts below
                    // apply.
                    if (selectedAreas != null && selectedAreas.size() == 1) {
                        IconTextView iconTextView;
                        // The switch has no default case. With one selection, an edit type not
                        // listed here yields an empty control list.
                        switch (editType) {
                            case EDIT_AREA_LINE:
                                iconTextView = createIconTextView(R.string.appliance_cleaningrobot_mapview_fullscreen_edit_area_convert_line,
                                        R.drawable.rename_icon);
                                controlSubscriptions.add(binder.bindButton(getConvertPointCommand(), iconTextView));
                                editModeControls.add(iconTextView);
                                break;
                            case EDIT_AREA_POINT:
                                iconTextView = createIconTextView(R.string.appliance_cleaningrobot_mapview_fullscreen_edit_area_delete_point,
                                        R.drawable.delete_icon);
                                controlSubscriptions.add(binder.bindButton(getDeletePointCommand(), iconTextView));
                                editModeControls.add(iconTextView);
                                break;
                            case EDIT_AREA:
                                iconTextView = createIconTextView(R.string.appliance_cleaningrobot_mapview_fullscreen_edit_area_delete_area,
                                        R.drawable.delete_icon);
                                controlSubscriptions.add(binder.bindButton(getDeleteAreaCommand(), iconTextView));
                                editModeControls.add(iconTextView);

                                // The checkbox starts checked when the selected area's type is
                                // Restricted. Its command sends the type that matches the checkbox
                                // state when it is pressed.
                                CheckBox checkBox = createCheckBox(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_fullscreen_edit_area_nogo_area));
                                controlSubscriptions.add(binder.bindButton(getChangeAreaTypeCommand(checkBox), checkBox));
                                editModeControls.add(checkBox);
                        }
                    } else {
                        // With no single selection, only CREATE_AREA and EDIT_AREA show a hint.
                        // For example, EDIT_AREA with two selected areas shows the general
                        // fullscreen hint.
                        if (CleaningRobotViewModel.AppActionTypes.CREATE_AREA.equals(editType)) {
                            IconTextView iconTextView = new IconTextView(context);
                            iconTextView.setText(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_fullscreen_new_area_hint));
                            iconTextView.setTextFont(R.style.font_roboto_light_15);
                            iconTextView.setTextColor(resourceHelper.getColor(R.color.blue3));
                            iconTextView.setIcon(resourceHelper.getDrawableById(R.drawable.hint_icon));
                            editModeControls.add(iconTextView);
                        } else if (CleaningRobotViewModel.AppActionTypes.EDIT_AREA.equals(editType)) {
                            IconTextView iconTextView = new IconTextView(context);
                            iconTextView.setText(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_fullscreen_hint));
                            iconTextView.setTextFont(R.style.font_roboto_light_15);
                            iconTextView.setTextColor(resourceHelper.getColor(R.color.blue3));
                            iconTextView.setIcon(resourceHelper.getDrawableById(R.drawable.hint_icon));
                            editModeControls.add(iconTextView);
                        }
                    }
                }
                return editModeControls;
            });
        }
    }

    /**
     * Builds the (label, command) pairs for the header. When the toggle is on, the result is a
     * single empty list, just as in getEditModeControls.
     */
    public Observable<List<Pair<String, Command>>> getEditModeActions(){
        if (FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.CleaningRobot.Improvements.Pi1").get()) {
            return Observable.just(listOf());
        } else {
            // Only the edit-action source is moved to the main thread. combineLatest emits on the
            // thread of whichever source fired, so emissions caused by the other two sources are
            // not moved.
            return Observable.combineLatest(getEditAction().observeOn(AndroidSchedulers.mainThread()), cleaningRobotMapApi.selectedAreasGroupId().observe(), isInEditMode(), (editType, selectedAreas, editModeActivated) -> {
                final List<Pair<String, Command>> actions = new ArrayList<>();
                if (editModeActivated) {
                    switch (editType) {
                        case EDIT_AREA:
                            // EDIT_AREA with nothing selected offers only "new area". With one or
                            // more selections, it offers done and cancel for the area being
                            // edited.
                            if (selectedAreas == null || selectedAreas.size() <= 0) {
                                actions.add(Pair.create(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_fullscreen_new_area),
                                        new ActionCommand(() -> {
                                            // Switches to CREATE_AREA and sends a temporary id.
                                            // getAvailableTempId also appends the chosen area to
                                            // temporaryAreas, and the CREATE_AREA cancel action
                                            // below depends on that. The action is enabled only
                                            // while both the parent's create condition and
                                            // controlsAvailable are true.
                                            cleaningRobotMapApi.editAction().set(CleaningRobotViewModel.AppActionTypes.CREATE_AREA);
                                            cleaningRobotMapApi.sendTemporaryIdForAreaCreation(getAvailableTempId());
                                            return null;
                                        }, Observable.combineLatest(viewModel.get().getCreateAreaAvailable(), controlsAvailable.observe(), (createAreaPreCondition, controlsAvailable) -> createAreaPreCondition && controlsAvailable))));
                            } else {
                                actions.add(Pair.create(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_fullscreen_done),
                                        new ActionCommand(() -> {
                                            cleaningRobotMapApi.editAction().set(CleaningRobotViewModel.AppActionTypes.EDIT_AREA_DONE);
                                            return null;
                                        }, editAreaDoneAllowed())));
                                actions.add(Pair.create(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_fullscreen_cancel),
                                        new ActionCommand(() -> {
                                            cleaningRobotMapApi.editAction().set(CleaningRobotViewModel.AppActionTypes.EDIT_AREA_CANCEL);
                                            return null;
                                        }, Observable.just(true))));
                            }
                            break;
                        case EDIT_AREA_LINE:
                        case EDIT_AREA_POINT:
                            // Point and line editing share the same done and cancel pair. Done
                            // uses the same three-point rule as in the EDIT_AREA branch.
                            actions.add(Pair.create(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_fullscreen_done), getEditAreadDoneCommand()));
                            actions.add(Pair.create(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_fullscreen_cancel), new ActionCommand(() -> {
                                cleaningRobotMapApi.editAction().set(CleaningRobotViewModel.AppActionTypes.EDIT_AREA_CANCEL);
                                return null;
                            }, Observable.just(true))));
                            break;
                        // Done and cancel for creating an area. Cancel assumes the area being
                        // created is the last entry of the working list, as appended by
                        // getAvailableTempId.
                        case CREATE_AREA:
                            actions.add(Pair.create(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_fullscreen_done),
                                    new ActionCommand(() -> {
                                        cleaningRobotMapApi.editAction().set(CleaningRobotViewModel.AppActionTypes.CREATE_AREA_DONE);
                                        return null;
                                    }, editAreaDoneAllowed())));
                            actions.add(Pair.create(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_fullscreen_cancel),
                                    new ActionCommand(() -> {
                                        cleaningRobotMapApi.editAction().set(CleaningRobotViewModel.AppActionTypes.CREATE_AREA_CANCEL);
                                        if (temporaryAreas.get().size() > 0) {
                                            // Removes the last entry from a copy and then sets
                                            // that copy. For example, [A, B, New] becomes [A, B],
                                            // which also updates modifiedAreas.
                                            List<Area> list = copyList(temporaryAreas.get());
                                            list.remove(list.size() - 1);
                                            temporaryAreas.set(list);
                                        } else {
                                            log.warn("Cancel: Tried to remove the latest temporary area but there was none.");
                                        }
                                        return null;
                                    }, Observable.just(true))));
                            break;
                    }
                }
                return actions;
            });
        }
    }

    /**
     * Disables controlsAvailable, then issues delete, create and change commands based on the
     * difference between the parent's current-map areas and modifiedAreas. The promise resolves at
     * once when the parent is gone or no area is new. Otherwise it resolves only after every new
     * area's MapId became writable and its properties were written.
     */
    public Promise<Void, Void, Void> saveAreaChanges() {
        controlsAvailable.set(false);
        final Deferred<Void, Void, Void> deferredResult = new DeferredObject<>();
        final CleaningRobotViewModel cleaningRobotViewModel = viewModel != null ? viewModel.get() : null;
        if (cleaningRobotViewModel != null) {
            boolean haveToCreateMips = false;
            List<Area> newAreas = listOf();
            List<Area> modifications = listOf();
            //Areas which are not available anymore are considered deleted
            List<Area> areasToDelete = filter(viewModel.get().areasForCurrentMap().get(), area -> findFirst(cleaningRobotMapApi.modifiedAreas().get(), mip -> area.groupId.equals(mip.groupId)) == null);
            for (Area area : areasToDelete) {
                homeAppliance.executeCommand("ConsumerProducts.CleaningRobot.Command.DeleteArea", area.groupId, null);
            }
            // Iterates over a copy of the list. The values are read into locals before any command
            // is issued, so a deferred callback writes the name, polygon and type as they were at
            // save time.
            for (Area area : copyList(cleaningRobotMapApi.modifiedAreas().get())) {
                String name = area.name.get();
                String fmfKey = area.rootFmfKey.get();
                List<Point2D> polygon = area.polygon.get();
                String type = area.type.get();
                // A new area is first created on the appliance. Its properties can be written only
                // later, once the callback below runs.
                if (area.getNewArea()) {
                    newAreas.add(area);
                    homeAppliance.executeCommand("ConsumerProducts.CleaningRobot.Command.CreateArea", area.groupId, null);

                    final GenericProperty curMapIdProperty = cleaningRobotViewModel.getCurrentMapId();
                    // once the created area's map id becomes writable, its properties can be applied
                    binder.bind(cleaningRobotViewModel.isPropertyWritable(area.rootFmfKey + ".MapId").filter(b -> b)
                            .take(1), (newMapIdProperty) -> {
                        synchronized (areaModificationQueueLock) {
                            newAreas.remove(area);
                            cleaningRobotViewModel.changePropertyAndTrack(area.rootFmfKey + ".MapId",
                                    curMapIdProperty != null ? curMapIdProperty.value().get() : null);
                            changeArea(area, name, polygon, type);
                            // Writes any queued modifications whose key matches this area. The
                            // modifications list is a local of this save call.
                            processQueuedChanges(modifications, area.rootFmfKey.get());
                            if (newAreas.isEmpty()) {
                                deferredResult.resolve(null);
                            }
                        }
                    });
                    // Marks that resolution is left to the callbacks. Clearing the new flag makes
                    // a later save treat this area as an existing one.
                    haveToCreateMips = true;
                    area.setNewArea(false);
                } else {
                    // Existing areas get their non-empty fields written immediately.
                    changeArea(area, name, polygon, type);
                }
            }
            // Reached after all commands have been issued. With no new areas, the promise resolves
            // synchronously before this method returns.
            if (!haveToCreateMips) {
                deferredResult.resolve(null);
            }

            // Empties the mirror once its commands have been issued. temporaryAreas is not touched
            // here, and a later change to it fills modifiedAreas again through the constructor
            // binding.
            cleaningRobotMapApi.modifiedAreas().set(listOf());
        } else {
            deferredResult.resolve(null);
        }

        return deferredResult.promise();
    }

    /**
     * Drops both the working list and its mirror. The parent's areas are left as they are, so
     * leaving edit mode shows the unedited areas.
     */
    public void discardAreaChanges() {
        temporaryAreas.set(listOf());
        cleaningRobotMapApi.modifiedAreas().set(listOf());
    }

    /**
     * The "more" button opens the area edit dialog for the first selected area, posted on the
     * event bus together with a delete-area command.
     */
    public RoundButtonModel getMapLeftRoundButtonViewModel() {
        return new RoundButtonModel() {

            @Override
            public Observable<Drawable> getIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.more_icon));
            }

            @Override
            public Observable<Integer> getBackgroundColorStateList() {
                return Observable.just(R.color.blue3_text_selector);
            }

            @Override
            public Observable<Integer> getBorderColorStateList() {
                return Observable.just(R.color.light1);
            }

            @Override
            public Observable<Boolean> isVisible() {
                // Combines target-area selection with edit mode through Observables.all.
                return Observables.all(isTargetAreaSelected(), isInEditMode());
            }

            @Override
            public Observable<String> getText() {
                return Observable.just(null);
            }

            @Override
            public Observable<Integer> getTextColor() {
                return Observable.just(null);
            }

            @Override
            public Observable<Command> command() {
                return Observable.just(new ActionCommand(() -> {
                    // Each getSelectedAreas call filters the working list again. With nothing
                    // selected, the command does nothing.
                    if (!getSelectedAreas().isEmpty() && getSelectedAreas().get(0) != null) {
                        CleaningRobotAreaEditViewModel model = new CleaningRobotAreaEditViewModel(resourceHelper, eventBus, getSelectedAreas().get(0), cleaningRobotMapApi, getDeleteAreaCommand());
                        eventBus.post(new ControlDialogRef(model));
                    }
                    return null;
                }, Observable.just(true)));
            }


            @Override
            public Observable<Integer> getIconColorStateList() {
                return Observable.just(R.color.light1);
            }

        };
    }


    /**
     * The centered plus button is shown while the global state is EDITING. Pressing it asks the
     * API to create the next free area, which getNextAvailableArea has already appended to the
     * working list. That method returns null when no area is free.
     */
    public RoundButtonModel getMapCenteredRoundButtonViewModel() {
        return new RoundButtonModel() {
            @Override
            public Observable<String> getText() {
                return Observable.just(null);
            }

            @Override
            public Observable<Integer> getTextColor() {
                return Observable.just(null);
            }

            @Override
            public Observable<Integer> getBackgroundColorStateList() {
                return Observable.just(R.color.blue3_text_selector);
            }

            @Override
            public Observable<Integer> getBorderColorStateList() {
                return Observable.just(R.color.light1);
            }

            @Override
            public Observable<Boolean> isVisible() {
                return cleaningRobotMapApi.globalState().observe().map((globalState -> globalState != null && globalState.equals(CleaningRobotViewModel.GlobalState.EDITING)));
            }

            @Override
            public Observable<Command> command() {
                return Observable.just(new ActionCommand(() -> {
                    // getNextAvailableArea changes temporaryAreas before createArea is called.
                    cleaningRobotMapApi.createArea(getNextAvailableArea());
                    return null;
                }, newAreaCreationPossibleObservable()));
            }


            @Override
            public Observable<Drawable> getIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.plus_small_icon));
            }

            @Override
            public Observable<Integer> getIconColorStateList() {
                return Observable.just(R.color.light1);
            }

        };
    }

    /**
     * The right button reads the stored state for visibility and command. ADD maps to adding a
     * handle and DELETE to removing one. A null state hides the button and yields a null command.
     */
    public RoundButtonModel getMapRightRoundButtonViewModel() {
        return new RoundButtonModel() {
            @Override
            public Observable<String> getText() {
                return Observable.just(null);
            }

            @Override
            public Observable<Integer> getTextColor() {
                return Observable.just(null);
            }

            @Override
            public Observable<Boolean> isVisible() {
                // distinctUntilChanged makes visibility emit only when the state switches between
                // null and non-null.
                return roundRightButtonStateProperty.observe().map(state -> state != null).distinctUntilChanged();
            }

            @Override
            public Observable<Command> command() {
                return roundRightButtonStateProperty.observe().map(state -> {
                    if (state != null) {
                        switch (state) {
                            case ADD:
                                return getConvertPointCommand();
                            case DELETE:
                                return getDeletePointCommand();
                        }
                    }
                    return null;
                });
            }

            @Override
            public Observable<Drawable> getIcon() {
                // The icon subscribes to a fresh getMapRoundRightButtonState stream rather than
                // the stored property. It still follows the same ADD/DELETE/null mapping.
                return getMapRoundRightButtonState().map(state -> {
                    if (state != null) {
                        switch (state) {
                            case ADD:
                                return resourceHelper.getDrawableById(R.drawable.add_edge_icon);
                            case DELETE:
                                return resourceHelper.getDrawableById(R.drawable.delete_small_icon);
                        }
                    }
                    return null;
                }).distinctUntilChanged();
            }

            @Override
            public Observable<Integer> getBackgroundColorStateList() {
                return Observable.just(R.color.hcblue_text_selector);
            }

            @Override
            public Observable<Integer> getBorderColorStateList() {
                return Observable.just(R.color.light1);
            }


            @Override
            public Observable<Integer> getIconColorStateList() {
                return Observable.just(R.color.light1);
            }

        };
    }


    /**
     * In edit mode this follows the working list, and otherwise the parent's areas for the current
     * map. switchOnNext drops the old source whenever edit mode flips.
     */
    public Observable<List<Area>> getVisibleAreasForCurrentMap() {
        return Observable.switchOnNext(isInEditMode().map((isInEditMode) -> {
            if (isInEditMode) {
                return temporaryAreas.observe();
            }
            return viewModel.get().areasForCurrentMap().observe();
        }));
    }

    /**
     * Emits the owning Area whenever any visible area's polygon emits. The set of watched polygons
     * is rebuilt each time the visible list changes.
     */
    public Observable<Area> getAreasDataChanged() {
        return Observable.switchOnNext(getVisibleAreasForCurrentMap().map(areas ->
                Observable.merge(map(areas,
                        area -> area.polygon.observe().map(
                                polygon -> area)))));
    }

    /**
     * Maps the visible areas to their group ids and emits only when that id list differs from the
     * previous one.
     */
    public Observable<List<String>> getActiveAreaIds() {
        return getVisibleAreasForCurrentMap().map(areas -> map(areas, area -> area.groupId)).distinctUntilChanged();
    }

    @Nullable
    private Area getNextAvailableArea() {
        Area nextAvailableArea = findFirst(viewModel.get().getNotAvailableAreas(), area -> !temporaryAreas.get().contains(area));
        if (nextAvailableArea != null) {
            nextAvailableArea.setNewArea(true);
            List<Area> list = copyList(temporaryAreas.get());
            list.add(nextAvailableArea);
            temporaryAreas.set(list);
        } else {
            nextAvailableArea = null;
        }
        return nextAvailableArea;
    }

    /**
     * Makes the same choice as getNextAvailableArea and appends the area in the same way, but does
     * not mark it new and returns its group id. If no area qualifies, the list stays unchanged and
     * the initial empty string is returned.
     */
    private String getAvailableTempId() {
        String tempId = "";
        Area nextAvailableArea = findFirst(viewModel.get().getNotAvailableAreas(), area -> !temporaryAreas.get().contains(area));
        if (nextAvailableArea != null) {
            tempId = nextAvailableArea.groupId.get();
            List<Area> list = copyList(temporaryAreas.get());
            list.add(nextAvailableArea);
            temporaryAreas.set(list);
        }
        return tempId;
    }

    /**
     * A shape needs at least three points. For example, a count of 2 disables done, 3 enables it,
     * and a null count also enables it.
     */
    private Observable<Boolean> editAreaDoneAllowed() {
        return cleaningRobotMapApi.selectedAreaPointsCount().observe().map((pointsCount) -> pointsCount == null || pointsCount >= 3);
    }

    /**
     * Deleting is allowed only above three points. For example, a count of 4 allows one deletion,
     * after which 3 disables it, so this command cannot take a polygon below three points.
     */
    private Observable<Boolean> deletePointAllowed() {
        return cleaningRobotMapApi.selectedAreaPointsCount().observe().map((pointsCount) -> pointsCount != null && pointsCount > 3);
    }

    /**
     * Writes each queued area matched against the given key, using that area's own current values,
     * and removes it from the queue.
     */
    private void processQueuedChanges(List<Area> areaModificationQueue, String areaFmfKey) {
        for (Area area : filter(areaModificationQueue, area -> area.rootFmfKey.equals(areaFmfKey))) {
            changeArea(area, area.name.get(), area.polygon.get(), area.type.get());
            areaModificationQueue.remove(area);
        }
    }

    /**
     * Writes only the fields that are non-null and non-empty, each under a key made from the
     * area's root key plus a suffix. For example, an empty name with a four-point polygon writes
     * only ".Polygon". If the parent is gone, nothing is written.
     */
    private void changeArea(Area area, String name, List<Point2D> polygon, String type) {
        HomeApplianceViewModel viewModel = this.viewModel != null ? this.viewModel.get() : null;
        if (viewModel != null) {
            if (name != null && !name.isEmpty()) {
                viewModel.changePropertyAndTrack(area.rootFmfKey + ".Name", name);
            }
            if (polygon != null && !polygon.isEmpty()) {
                viewModel.changePropertyAndTrack(area.rootFmfKey + ".Polygon", polygon);
            }
            if (type != null && !type.isEmpty()) {
                viewModel.changePropertyAndTrack(area.rootFmfKey + ".Type", type);
            }

        }
    }

    /**
     * Shared builder for the action controls. It gives them the same font, colour and icon styling
     * as the hint views.
     */
    private IconTextView createIconTextView(@StringRes int stringRes, @DrawableRes int drawableRes) {
        IconTextView iconTextView = new IconTextView(context);
        iconTextView.setText(resourceHelper.getString(stringRes));
        iconTextView.setTextFont(R.style.font_roboto_light_15);
        iconTextView.setTextColor(resourceHelper.getColor(R.color.blue3));
        iconTextView.setIcon(resourceHelper.getDrawableById(drawableRes));
        return iconTextView;
    }

    private CheckBox createCheckBox(String label) {
        // The checkbox is inflated without a parent view. Its checked state is set only when the
        // first selected area has a non-null type.
        CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.widgets_checkbox_dark, null);
        checkBox.setText(label);
        if (!getSelectedAreas().isEmpty()) {
            Area selectedArea = getSelectedAreas().get(0);
            if (selectedArea.type.get() != null)
                checkBox.setChecked(selectedArea.type.get().equals("ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted"));
        }
        return checkBox;
    }

    /**
     * Keeps working-list areas whose groupId is among the API's selected ids, in working-list
     * order. Outside edit mode the working list is empty, so the result is empty too.
     */
    private List<Area> getSelectedAreas() {
        return filter(temporaryAreas.get(), area -> cleaningRobotMapApi.selectedAreasGroupId().get().contains(area.groupId));
    }

    /**
     * Asks the map to remove the selected handle. The command is enabled only while
     * deletePointAllowed holds.
     */
    private Command getDeletePointCommand() {
        return new ActionCommand(() -> {
            cleaningRobotMapApi.sendAppEditAction(CleaningRobotViewModel.AppActionTypes.REMOVE_AREA_HANDLE);
            return null;
        }, deletePointAllowed());
    }

    /**
     * Asks the map to add a handle. It is built without an enablement observable, unlike the
     * delete command.
     */
    private Command getConvertPointCommand() {
        return new ActionCommand(() -> {
            cleaningRobotMapApi.sendAppEditAction(CleaningRobotViewModel.AppActionTypes.ADD_AREA_HANDLE);
            return null;
        });
    }

    /**
     * Sends a fresh Area that carries only the selected area's group id, root key and the new
     * type. A checked box sends Restricted, and an unchecked one sends ToBeCleaned.
     */
    private Command getChangeAreaTypeCommand(CheckBox checkBox) {
        return new ActionCommand(() -> {
            if (!getSelectedAreas().isEmpty() && getSelectedAreas().get(0) != null) {
                Area area = new Area();
                String areaId = getSelectedAreas().get(0).groupId.get();
                String fmfKey = getSelectedAreas().get(0).rootFmfKey.get();
                area.groupId.set(areaId);
                area.rootFmfKey.set(fmfKey);
                area.type.set(checkBox.isChecked() ? "ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted" : "ConsumerProducts.CleaningRobot.EnumType.AreaType.ToBeCleaned");
                cleaningRobotMapApi.sendAreaType(area);
            }
            return null;
        });
    }

    /**
     * Deletes the first selected area through the API. Only when the API returns true is the
     * working list updated: the area is removed if present, and otherwise the current list is set
     * again. Enablement is decided once, when the command is built, from whether demo mode is
     * running.
     */
    private Command getDeleteAreaCommand() {
        return new ActionCommand(() -> {
            if (!getSelectedAreas().isEmpty() && getSelectedAreas().get(0) != null) {
                Area area = getSelectedAreas().get(0);
                if (cleaningRobotMapApi.deleteArea(area.rootFmfKey)) {
                    if (temporaryAreas.get().contains(area)) {
                        List<Area> list = copyList(temporaryAreas.get());
                        list.remove(area);
                        temporaryAreas.set(list);
                    } else {
                        temporaryAreas.set(temporaryAreas.get());
                    }
                }
            }
            return null;
        }, Observable.just(!DemoModeController.isRunning()));
    }

    /**
     * Same effect and enablement as the inline done action of EDIT_AREA, used for the point and
     * line cases.
     */
    private Command getEditAreadDoneCommand() {
        return new ActionCommand(() -> {
            cleaningRobotMapApi.editAction().set(CleaningRobotViewModel.AppActionTypes.EDIT_AREA_DONE);
            return null;
        }, editAreaDoneAllowed());
    }

    /**
     * Unsubscribes each binding through the binder, then empties the list so the next pass starts
     * with no stale entries.
     */
    private void unbindSubscriptions(List<Subscription> subscriptions) {
        for (Subscription controlSubscription : subscriptions) {
            binder.unsubscribe(controlSubscription);
        }
        subscriptions.clear();
    }

    private Observable<CleaningRobotViewModel.AppActionTypes> getEditAction() {
        return cleaningRobotMapApi.editAction().observe();

    }

    /**
     * Outside edit mode the result is always null. In edit mode, with a selected area, point
     * editing gives DELETE and line editing gives ADD. Any other combination gives null, which
     * hides the right button.
     */
    private Observable<MapRoundRightButtonState> getMapRoundRightButtonState() {
        return Observable.combineLatest(isInEditMode(), getEditAction(), isTargetAreaSelected(), (isInEditMode, editAction, isTargetAreaSelected) -> {
            if (isInEditMode) {
                if (editAction == CleaningRobotViewModel.AppActionTypes.EDIT_AREA_POINT && isTargetAreaSelected)
                    return MapRoundRightButtonState.DELETE;
                if (editAction == CleaningRobotViewModel.AppActionTypes.EDIT_AREA_LINE && isTargetAreaSelected)
                    return MapRoundRightButtonState.ADD;
            }
            return null;
        });
    }

    /**
     * Outside edit mode this checks the parent's target areas, and in edit mode the selected group
     * ids. For example, in edit mode with no selection it is false even when target areas exist.
     */
    private Observable<Boolean> isTargetAreaSelected() {
        return Observable.combineLatest(viewModel.get().getTargetAreas(), cleaningRobotMapApi.selectedAreasGroupId().observe(), isInEditMode(),
                (targetAreas, selectedAreas, editModeActivated) -> {
                    List<String> areas = targetAreas;
                    if (editModeActivated) {
                        areas = selectedAreas;
                    }
                    return areas != null && areas.size() > 0;
                }).distinctUntilChanged();
    }

    /**
     * Creation is possible only while edit mode is on, a free area exists and the parent has
     * emitted non-null outline data. The result emits only when this answer changes.
     */
    private Observable<Boolean> newAreaCreationPossibleObservable() {
        Observable<Boolean> outlineAvailableObservable = viewModel.get().getOutlineData().map(d -> d != null);
        return all(isInEditMode(), freeAreaAvailable(), outlineAvailableObservable).distinctUntilChanged();
    }

    /**
     * The parent's full area list is read once when this stream is built, so areas the parent adds
     * later are not considered.
     */
    private Observable<Boolean> freeAreaAvailable() {
        List<Area> areas = viewModel.get().getAllAreas();
        // Keeps the areas whose entity list reports available as false. Areas without an entity
        // list are never kept.
        Observable<List<Area>> areaAvailableList = combine(map(areas, area -> {
            final EntityList targetAreaEntityList = viewModel.get().getEntityList(area.groupId);
            if (targetAreaEntityList != null) {
                return targetAreaEntityList.available().observe().map(b -> b ? null : area);
            } else {
                return Observable.just(null);
            }
        }), list -> mapNotNull(list, a -> a));
        // Keeps the areas whose mapId is the TempMap value or null. Each area's mapId is observed,
        // so this list changes as map ids change.
        Observable<List<Area>> areaTypeTempList = combine(map(areas, area -> area.mapId.observe().map(mapId -> !"ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap".equals(mapId) && mapId != null ? null : area)), list -> mapNotNull(list, a -> a));
        // True when some area is in both lists and its root key is not yet in the working list.
        // For example, an area with available false and a null mapId that is not being edited
        // makes this true.
        return Observable.combineLatest(areaAvailableList, areaTypeTempList, temporaryAreas.observe(), (availableAreas, areasOfTypeTemp, temporaryAreas) -> {
            return CollectionUtils.any(availableAreas, area -> {
                //is Area not already added in editing temporary areas
                boolean alreadyAdded = CollectionUtils.any(temporaryAreas, tempArea -> area.rootFmfKey.equals(tempArea.rootFmfKey));
                //isArea available but also a TempMap area?
                boolean tempArea = areasOfTypeTemp.contains(area);
                return !alreadyAdded && tempArea;
            });
        });
    }

    /**
     * True while the global state is EDITING, emitted only on change. Each call builds a new
     * ObservableCache and asks it for the stream under one fixed key.
     */
    private Observable<Boolean> isInEditMode() {
        return new ObservableCache().getOrCreate("CleaningRobotMapEditViewModel.CleaningRobotMapEditViewModel", () -> cleaningRobotMapApi.globalState().observe().map((globalState) -> globalState == CleaningRobotViewModel.GlobalState.EDITING).distinctUntilChanged());
    }

    /**
     * The two non-null states of the right round button. A null state means the button is hidden.
     */
    enum MapRoundRightButtonState {
        ADD,
        DELETE
    }
}
