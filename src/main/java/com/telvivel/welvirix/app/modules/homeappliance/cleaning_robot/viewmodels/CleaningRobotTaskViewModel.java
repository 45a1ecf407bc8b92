/*
 * Presents one scheduled cleaning-robot task as a list row. Each option of the program description
 * (start time, scheduled days, target map and areas, cleaning mode, end time, state and failure
 * description) is read from the options map and turned into an RxJava stream. Those streams are
 * combined into the row's title, description, hint, icon and progress state. Many derived streams
 * are memoized in the shared ObservableCache under a key built from a method label plus the
 * program description's hash code, so repeated calls for the same task reuse one stream. Edit,
 * delete and context-menu actions work by posting navigation, alert-dialog or control-dialog
 * events on the EventBus; the parent robot view model is held weakly and dereferenced at each use.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import com.telvivel.welvirix.app.NavGraphDirections;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.ObservableCache;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.CleaningRobotTaskControlDialogViewModel;
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DrawableHelper;
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import com.telvivel.welvirix.app.widgets.viewmodels.IconButtonViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.ListControlItemViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.TaskItemViewModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import org.jetbrains.annotations.NotNull;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import app.presence.ObservableStateSource;
import app.properties.ReadableProperty;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Serves both as a task list item and as a list control item; the context menu hands this same
 * instance to the control dialog view model.
 */
public class CleaningRobotTaskViewModel implements TaskItemViewModel, ListControlItemViewModel {

    /**
     * Held weakly, so this row does not keep the parent robot view model reachable. Every call
     * site dereferences it with get() at the moment of use, including inside lambdas that run
     * later, such as the delete confirmation callback.
     */
    private final WeakReference<CleaningRobotViewModel> cleaningRobotViewModel;

    private final ProgramDescription programDescription;
    /**
     * Option key to option description, captured once in the constructor. Every option getter
     * checks this map for null and for its key before reading, and all option lookups below go
     * through it rather than through programDescription.
     */
    private final Map<String, OptionDescription<?>> optionDescriptionMap;
    private final EventBus eventBus;
    private final ResourceHelper resourceHelper;
    @NotNull
    private final DrawableHelper drawableUtilsProvider;
    /**
     * Shared memo for streams. Keys are a method label followed by programDescription.hashCode(),
     * so entries are scoped per task description; a new getter needs its own label, or it would
     * receive another getter's cached stream.
     */
    private final ObservableCache observableCache;

    /**
     * Set by the task overview on the last task of each day list.
     */
    public final ObservableValue<Boolean> isLastTask = BaseObservable.create(false);

    public CleaningRobotTaskViewModel(ResourceHelper resourceHelper,
            ObservableCache observableCache,
            CleaningRobotViewModel cleaningRobotViewModel,
            EventBus eventBus, ProgramDescription programDescription,
            @NotNull DrawableHelper drawableUtilsProvider) {

        this.resourceHelper = resourceHelper;
        this.observableCache = observableCache;
        this.cleaningRobotViewModel = new WeakReference<>(cleaningRobotViewModel);
        this.programDescription = programDescription;
        this.optionDescriptionMap = programDescription.getOptions();
        this.eventBus = eventBus;
        this.drawableUtilsProvider = drawableUtilsProvider;
    }

    @Override
    public String getProgramKey() {
        // The raw program key; getItemId returns the same value, and the edit and delete commands
        // send it to the parent.
        return programDescription.getKey();
    }

    @NonNull
    @Override
    public Observable<Date> getTaskStartTimeObservable() {
        // The property is null when the start time option is absent.
        ReadableProperty<Date> property = getTaskStartTimeProperty();
        // Falling back to a single null emission instead of an empty stream means subscribers
        // still receive one value.
        return property != null ? property.observe() : Observable.<Date>just(null);
    }

    @NonNull
    @Override
    public Observable<List<String>> getScheduledDaysObservable() {
        // Like the other option getters, this checks for a null map and for the key. Without the
        // option it falls back to Observable.just(null) instead of the option's stream.
        return optionDescriptionMap != null && optionDescriptionMap
                .containsKey("ConsumerProducts.CleaningRobot.Option.TaskScheduledDays")
                ? observableCache.cache(
                "TaskViewModel.getScheduleDaysObservable" + programDescription.hashCode(),
                () -> (Observable<List<String>>) optionDescriptionMap
                        .get("ConsumerProducts.CleaningRobot.Option.TaskScheduledDays").getValueDescription()
                        .defaultValue()
                        .observe()
        )
                : Observable.<List<String>>just(null);
    }

    @Override
    public Command getEditCommand() {
        // When run, the command first writes this task's key into the robot's SelectedTask option
        // and only then posts the navigation event to task creation for this appliance. The second
        // argument pairs the command with the robot's writability of that same SelectedTask
        // option, read when the command is built.
        return new ObservableStateSource(() -> {
            if (programDescription != null) {
                cleaningRobotViewModel.get().changeProperty("ConsumerProducts.CleaningRobot.Option.SelectedTask",
                        getProgramKey());
            }
            NavigateToDirectionEvent navigateToDirectionEvent = new NavigateToDirectionEvent(
                    NavGraphDirections.NavDirectionFactory.navigateToTaskCreation(cleaningRobotViewModel.get().getHomeApplianceIdentifier()));
            eventBus.post(navigateToDirectionEvent);
            return null;
        }, cleaningRobotViewModel.get().isPropertyWritable("ConsumerProducts.CleaningRobot.Option.SelectedTask"));
    }

    @Override
    public ButtonsState getButtonShowedState() {
        return null;
    }

    @Override
    public void setButtonShowedState(ButtonsState buttonsState) {

    }

    @Override
    public Command getDeleteCommand() {
        // Running this command does not delete anything by itself. It only posts a confirmation
        // dialog; the delete command runs from the positive-button callback, and the cancel
        // callback just returns Unit.
        return new ObservableStateSource(() -> {
            if (programDescription != null) {
                CustomAlertDialogData dialogData = new CustomAlertDialogData(
                        StringAppValueRes.of(R.string.appliance_cleaningrobot_task_delete_dialog_title),
                        StringAppValueRes.of(R.string.appliance_cleaningrobot_task_delete_dialog_message),
                        StringAppValueRes.of(R.string.appliance_cleaningrobot_task_delete_dialog_delete_button),
                        () -> {
                            // Runs only once the dialog's delete button fires, so the parent is
                            // looked up again at that moment, and the task is identified by its
                            // program key.
                            cleaningRobotViewModel.get().executeCommand(
                                    "ConsumerProducts.CleaningRobot.Command.DeleteTask", programDescription.getKey());
                            return Unit.INSTANCE;
                        },
                        StringAppValueRes.of(
                                R.string.appliance_cleaningrobot_task_delete_dialog_cancel_button),
                        () -> Unit.INSTANCE);

                ShowAlertDialogEvent event = new ShowAlertDialogEvent(dialogData);
                eventBus.post(event);
            }
            return null;
        }, cleaningRobotViewModel.get().isCommandExecutable("ConsumerProducts.CleaningRobot.Command.DeleteTask"));
    }

    @Override
    public Observable<String> getTitle() {
        // The row title is the comma-joined list of target area names, with "N/A" when there are
        // none.
        return getAreaNames();
    }

    @Override
    public Action0 getItemClickAction() {
        return () -> {
            // A new edit command is built on every click, so the SelectedTask writability it
            // carries is read at click time, not when the action was created.
            getEditCommand().execute();
        };
    }

    @Override
    public Action0 getContextMenuClickAction() {
        // Returns the action itself; the control dialog event is posted only when the action is
        // invoked.
        return showTaskItemControlDialog();
    }

    @Override
    public List<IconButtonViewModel> getToolButtons() {
        // Two buttons, in this order: delete, colored with onBackgroundColor1, then edit, colored
        // with primaryColor. Both icons are tinted with onPrimaryColor. Each getCommand call
        // builds a fresh command through getDeleteCommand or getEditCommand.
        return CollectionUtils.listOf(
                new IconButtonViewModel() {
                    @Override
                    public int getColor() {
                        return resourceHelper.getThemeColor(R.attr.onBackgroundColor1);
                    }

                    @Override
                    public Drawable getIcon() {
                        return drawableUtilsProvider.tintDrawable(
                                resourceHelper.getDrawableById(R.drawable.delete_small_icon),
                                resourceHelper.getThemeColor(R.attr.onPrimaryColor)
                        );
                    }

                    @Override
                    public Command getCommand() {
                        return getDeleteCommand();
                    }
                },
                new IconButtonViewModel() {
                    @Override
                    public int getColor() {
                        return resourceHelper.getThemeColor(R.attr.primaryColor);
                    }

                    @Override
                    public Drawable getIcon() {
                        return drawableUtilsProvider.tintDrawable(
                                resourceHelper.getDrawableById(R.drawable.rename_small_icon),
                                resourceHelper.getThemeColor(R.attr.onPrimaryColor)
                        );
                    }

                    @Override
                    public Command getCommand() {
                        return getEditCommand();
                    }
                }
        );
    }

    @Override
    public Observable<String> getProgramHint() {
        // combineLatest emits only after all four sources have emitted at least once, which is why
        // each option getter falls back to just(null) rather than to an empty stream. The first
        // matching case wins: a real failure, then success, then running, then the default text.
        // Example: failure key None, end time available, state DONE and an end on a Tuesday at
        // 14:30 give the success string filled with Tuesday's title and the formatted time.
        return observableCache.cache(
                "TaskViewModel.getProgramHint" + programDescription.hashCode(),
                () -> Observable.combineLatest(getTaskFailureDescription(), isEndTimeAvailable(),
                        getTaskEndTime(), getTaskState(), (failureDescr, isEndTimeAvailable, endTime, state) -> {
                            String result;
                            // A null failure key or the None enum value both count as no failure.
                            if (failureDescr != null
                                    && !"ConsumerProducts.CleaningRobot.EnumType.TaskFailureDescription.None"
                                    .equals(failureDescr)) {
                                // The raw failure enum key becomes display text through the
                                // parent's feature-key title lookup.
                                result =
                                        cleaningRobotViewModel.get().getFeatureKeyTitle(failureDescr);
                            } else if (Boolean.TRUE.equals(isEndTimeAvailable) && endTime != null
                                    && state == State.DONE) {
                                result = resourceHelper.getFormattedString(
                                        R.string.appliance_cleaningrobot_task_item_hint_success,
                                        getWeekday(endTime),
                                        resourceHelper.formatTime(endTime)
                                );
                            } else if (state == State.RUNNING) {
                                result = resourceHelper.getString(
                                        R.string.appliance_cleaningrobot_task_item_hint_running);
                            } else {
                                result = resourceHelper.getString(
                                        R.string.appliance_cleaningrobot_task_item_hint_default);
                            }
                            return result;
                        }
                )
        ).map(
                hint -> TextUtils.isEmpty(hint) ? "N/A" : hint
        );
    }

    @Override
    public Observable<String> getDescription() {
        // Joins start time text and settings text with ", ". Example: "07:30" and "Home, Kitchen
        // mode title, Mon" give "07:30, Home, Kitchen mode title, Mon". It emits only after both
        // inner streams have emitted.
        return Observable.combineLatest(
                this.getTaskStartTimeText(),
                this.getProgramSettingsText(),
                (taskStartTimeText, programSettingsText) ->
                        taskStartTimeText + ", " + programSettingsText
        );
    }

    @Override
    public Observable<Integer> getCircleColor() {
        // A single constant emission; this row's circle color never changes with task state.
        return Observable
                .just(
                        resourceHelper.getThemeColor(R.attr.transparent)
                );
    }

    @Override
    public String getItemId() {

        return programDescription.getKey();
    }

    @Override
    public Observable<Boolean> isProgressViewIndeterminateModeActive() {
        // True only for RUNNING; READY, DONE, ALERT and a null state all map to false.
        return getTaskState().map(state -> state == State.RUNNING);
    }

    @Override
    public Observable<Drawable> getIcon() {
        // The icon tracks both the cleaning-mode icon and the task state, so a state change
        // re-renders the icon with or without a status badge.
        return Observable.combineLatest(
                this.getProgramIcon(),
                this.getTaskState(),
                (programIcon, taskState) -> {
                    // Finished and failed tasks get a status badge drawn over the program icon
                    Drawable statusDrawable = null;
                    int paddingTop = 0;
                    int paddingBottom = 0;
                    if (taskState == State.DONE) {
                        statusDrawable = resourceHelper.getDrawableById(R.drawable.check_mark_round_icon);
                        // The DONE badge is pushed toward the bottom: the bottom padding is icon
                        // height minus badge height, e.g. a 48 px icon and a 16 px badge give 32.
                        paddingBottom = programIcon.getIntrinsicHeight() - statusDrawable.getIntrinsicHeight();
                    } else if (taskState == State.ALERT) {
                        statusDrawable = resourceHelper.getDrawableById(R.drawable.alert_statusbar_icon);
                        // The ALERT badge instead uses the same height difference as top padding,
                        // e.g. 48 minus 16 gives 32 on top and 0 on the bottom.
                        paddingTop = programIcon.getIntrinsicHeight() - statusDrawable.getIntrinsicHeight();
                    }

                    Drawable resultDrawable = drawableUtilsProvider.tintDrawable(programIcon,
                            resourceHelper.getThemeColor(R.attr.onSurfaceColor1)
                    );
                    // For READY, RUNNING or a null state no badge was chosen, so the tinted icon
                    // is returned on its own.
                    if (statusDrawable != null && resultDrawable != null) {
                        // The horizontal value is the tinted icon's width minus the badge's width,
                        // e.g. 48 minus 16 gives 32; the fifth value is always 0.
                        resultDrawable = drawableUtilsProvider.mergeDrawableWithStatusDrawable(
                                resultDrawable,
                                statusDrawable,
                                resultDrawable.getIntrinsicWidth() - statusDrawable
                                        .getIntrinsicWidth(),
                                paddingTop, 0, paddingBottom
                        );
                    }
                    return resultDrawable;
                }

        );
    }

    @Override
    public Observable<ProgressViewState> getProgressState() {
        // Only RUNNING yields a progress state; every other state, including null, emits null.
        return getTaskState().map(taskState -> {
            if (taskState == State.RUNNING) {
                return ProgressViewState.PROGRESS_VIEW_STATE_RUNNING;
            } else {
                return null;
            }
        });
    }

    @Override
    public Observable<String> getAreaNames() {
        return getAreaNameList().map(
                areaNameList -> {
                    // A null or empty list leaves the result as "N/A".
                    String result = "N/A";
                    if (areaNameList != null && !areaNameList.isEmpty()) {
                        // Null names become "N/A" before joining, so ["Kitchen", null, "Hall"]
                        // becomes "Kitchen, N/A, Hall".
                        areaNameList = CollectionUtils.map(areaNameList, i -> i == null ? "N/A" : i);
                        // Seeding the builder with the first name and prefixing ", " to each later
                        // name avoids a trailing separator.
                        StringBuilder stringBuilder = new StringBuilder(areaNameList.get(0));
                        for (int i = 1; i < areaNameList.size(); i++) {
                            stringBuilder.append(", ");
                            stringBuilder.append(areaNameList.get(i));
                        }

                        result = stringBuilder.toString();
                    }
                    return result;
                }
        );
    }

    @Override
    public Date getTaskStartTime() {
        // Uses the raw property type, so the value is cast to Date here; returns null when the
        // option is absent.
        ReadableProperty property = getTaskStartTimeProperty();
        return property != null ? (Date) property.get() : null;
    }

    private ReadableProperty<Date> getTaskStartTimeProperty() {
        // Shared by getTaskStartTime and getTaskStartTimeObservable, which both treat a null
        // result as a missing option.
        return optionDescriptionMap != null && optionDescriptionMap
                .containsKey("ConsumerProducts.CleaningRobot.Option.TaskStartTime") ?
                (ReadableProperty<Date>) optionDescriptionMap.get("ConsumerProducts.CleaningRobot.Option.TaskStartTime")
                        .getValueDescription().defaultValue() : null;
    }

    private Observable<String> getTaskFailureDescription() {
        // Feeds getProgramHint, where the None enum value is treated the same as a null value.
        return optionDescriptionMap != null && optionDescriptionMap
                .containsKey("ConsumerProducts.CleaningRobot.Option.TaskFailureDescription") ?
                observableCache.cache(
                        "TaskViewModel.getTaskFailureDescription" + programDescription.hashCode(),
                        () -> (Observable<String>) optionDescriptionMap
                                .get("ConsumerProducts.CleaningRobot.Option.TaskFailureDescription")
                                .getValueDescription()
                                .defaultValue()
                                .observe()
                )
                : Observable.<String>just(null);
    }

    private Observable<Boolean> isEndTimeAvailable() {
        // Observes the option's availability flag, not its value; getProgramHint only uses the end
        // time when this emits TRUE. Unlike the value getters, this stream is not cached.
        return optionDescriptionMap != null && optionDescriptionMap
                .containsKey("ConsumerProducts.CleaningRobot.Option.TaskEndTime") ?
                optionDescriptionMap.get("ConsumerProducts.CleaningRobot.Option.TaskEndTime")
                        .available().observe() : Observable.<Boolean>just(null);
    }

    private Observable<Calendar> getTaskEndTime() {
        // The end time arrives as a Calendar, which getWeekday and formatTime take directly in the
        // success hint.
        return optionDescriptionMap != null && optionDescriptionMap
                .containsKey("ConsumerProducts.CleaningRobot.Option.TaskEndTime") ?
                observableCache.cache("TaskViewModel.getTaskEndTime" + programDescription
                                .hashCode(),
                        () -> (Observable<Calendar>) optionDescriptionMap
                                .get("ConsumerProducts.CleaningRobot.Option.TaskEndTime").getValueDescription()
                                .defaultValue()
                                .observe()
                ) : Observable.<Calendar>just(null);
    }

    private Observable<String> getTaskCleaningMode() {
        // The raw cleaning-mode enum key; getProgramIcon turns it into an icon stream and
        // getProgramSettingsText into a title.
        return optionDescriptionMap != null && optionDescriptionMap
                .containsKey("ConsumerProducts.CleaningRobot.Option.TaskCleaningMode") ?
                observableCache.cache("TaskViewModel.getTaskCleaningMode" + programDescription
                                .hashCode(),
                        () -> (Observable<String>) optionDescriptionMap
                                .get("ConsumerProducts.CleaningRobot.Option.TaskCleaningMode").getValueDescription()
                                .defaultValue()
                                .observe()
                ) : Observable.<String>just(null);
    }

    private Observable<String> getTaskStateObservable() {
        // The raw task-state enum key; getTaskState maps it to a State value.
        return optionDescriptionMap != null && optionDescriptionMap
                .containsKey("ConsumerProducts.CleaningRobot.Option.TaskState") ?
                observableCache.cache("TaskViewModel.getTaskStateObservable" + programDescription
                                .hashCode(),
                        () -> (Observable<String>) optionDescriptionMap
                                .get("ConsumerProducts.CleaningRobot.Option.TaskState").getValueDescription()
                                .defaultValue()
                                .observe()
                ) : Observable.<String>just(null);
    }

    @Override
    public Observable<State> getTaskState() {
        // Known keys map to READY, RUNNING, DONE or ALERT, and any other non-null key falls back
        // to READY. A null key stays null, so checks like state == State.RUNNING are false when
        // the option is missing.
        return observableCache.cache("TaskViewModel.getTaskState" + programDescription.hashCode(),
                () -> getTaskStateObservable().map(taskState -> {
                    State result = null;
                    // The guard is required because switching on a null String throws
                    // NullPointerException.
                    if (taskState != null) {
                        switch (taskState) {
                            case "ConsumerProducts.CleaningRobot.EnumType.TaskState.None":
                                result = State.READY;
                                break;
                            case "ConsumerProducts.CleaningRobot.EnumType.TaskState.Running":
                                result = State.RUNNING;
                                break;
                            case "ConsumerProducts.CleaningRobot.EnumType.TaskState.Success":
                                result = State.DONE;
                                break;
                            case "ConsumerProducts.CleaningRobot.EnumType.TaskState.Failure":
                                result = State.ALERT;
                                break;
                            default:
                                result = State.READY;
                                break;
                        }
                    }
                    return result;
                })
        );
    }

    @Override
    public Observable<String> getTaskStartTimeText() {
        // Each emitted start time is formatted as a time of day: a Date is first put into a
        // Calendar because formatTime is given a Calendar. Any value that is not a Date, null
        // included, becomes an empty string.
        return optionDescriptionMap != null && optionDescriptionMap
                .containsKey("ConsumerProducts.CleaningRobot.Option.TaskStartTime") ?
                observableCache.cache("TaskViewModel.getTasktStartTime" + programDescription
                                .hashCode(),
                        () -> (Observable<String>) optionDescriptionMap
                                .get("ConsumerProducts.CleaningRobot.Option.TaskStartTime").getValueDescription()
                                .defaultValue()
                                .observe().map(
                                taskStartTime -> {
                                    String timeText = "";
                                    if (taskStartTime instanceof Date) {
                                        Calendar startTimeFormatted = Calendar.getInstance();
                                        startTimeFormatted.setTime((Date) taskStartTime);
                                        timeText = resourceHelper.formatTime(startTimeFormatted);
                                    }
                                    return timeText;
                                }
                        )
                ) : Observable.<String>just(null);
    }

    private Observable<String> getTargetMapObservable() {
        // Emits the target map id; getTargetMapName resolves it to a name.
        return optionDescriptionMap != null && optionDescriptionMap
                .containsKey("ConsumerProducts.CleaningRobot.Option.TaskTargetMap") ?
                observableCache.cache("TaskViewModel.getTargetMapObservable" + programDescription
                                .hashCode(),
                        () -> (Observable<String>) optionDescriptionMap
                                .get("ConsumerProducts.CleaningRobot.Option.TaskTargetMap")
                                .getValueDescription().defaultValue().observe()
                )
                : Observable.<String>just(null);
    }

    private Observable<String> getTargetMapName() {
        // switchOnNext follows the name stream of the current map id only. When the id changes,
        // the stream for the previous map is dropped, so later renames of that old map no longer
        // reach this row.
        return observableCache.cache(
                "TaskViewModel.getTargetMapName" + programDescription.hashCode(),
                () -> Observable.switchOnNext(getTargetMapObservable().map(
                        targetMapId -> cleaningRobotViewModel.get().getNameForMapId(targetMapId)))
        );
    }

    private Observable<List<String>> getAreaNameList() {
        // For each emitted list of area ids, this keeps the parent's areas whose group id appears
        // in the list, maps each to its live name stream, and combines those into one list.
        // Example: ids ["g1","g3"] against areas with group ids g1, g2 and g3 yield the names of
        // the first and third areas, in the parent's order. startWith supplies an empty list
        // first, so the title has a value before the name streams emit. switchOnNext drops the
        // previous combination whenever the id list changes.
        return optionDescriptionMap != null && optionDescriptionMap
                .containsKey("ConsumerProducts.CleaningRobot.Option.TaskTargetAreas") ?
                observableCache.cache(
                        "TaskViewModel.getAreaNameList" + programDescription.hashCode(),
                        () -> Observable.switchOnNext(
                                optionDescriptionMap.get("ConsumerProducts.CleaningRobot.Option.TaskTargetAreas")
                                        .getValueDescription().defaultValue()
                                        .observe()
                                        .map(
                                        areaNames -> ObservableUtils.combineAs(
                                                CollectionUtils.map(
                                                        CollectionUtils.filter(
                                                                cleaningRobotViewModel.get().getAllAreas(),
                                                                area -> areaNames != null && ((List<?>) areaNames)
                                                                        .contains(area.groupId.get())
                                                        ),
                                                        area -> area.name.observe()
                                                ), new Func1<List<String>, List<String>>() {
                                                    // Identity mapping: the combined names are passed
                                                    // through unchanged.
                                                    @Override
                                                    public List<String> call(List<String> areaNames) {
                                                        return areaNames;
                                                    }
                                                }
                                        ).startWith(
                                                Observable.just(CollectionUtils.listOf(new String[]{}))
                                        )
                                )
                        )
                )
                : Observable.just(null);
    }

    /**
     * Each day key is turned into its title followed by ", ", and then the text is cut at the last
     * comma. Example: Monday and Friday give "Mon, Fri, ", which becomes "Mon, Fri". A null or
     * empty list gives an empty string.
     */
    private Observable<String> getScheduleDayText() {
        return observableCache.cache(
                "TaskViewModel.getScheduleDayText" + programDescription.hashCode(), () -> {
                    return getScheduledDaysObservable().map(days -> {
                        StringBuilder taskScheduledText = new StringBuilder();
                        if (days != null) {
                            for (String day : days) {
                                taskScheduledText
                                        .append(cleaningRobotViewModel.get().getFeatureKeyTitle(day));
                                taskScheduledText.append(", ");
                            }
                        }
                        // The separator is appended after every title, so the last comma is always
                        // the trailing one when at least one day was added.
                        int stringIndex = taskScheduledText.lastIndexOf(",");
                        if (stringIndex != -1) {
                            return taskScheduledText.substring(0, stringIndex);
                        } else {
                            return taskScheduledText.toString();
                        }
                    });
                });
    }

    private Observable<Drawable> getProgramIcon() {
        return observableCache.cache(
                "TaskViewModel.getProgramIcon" + programDescription.hashCode(), () -> {
                    // Each cleaning-mode key is mapped to the parent's icon stream for that key,
                    // and switchOnNext keeps only the icon stream for the latest mode.
                    return Observable.switchOnNext(getTaskCleaningMode()
                            .map(key -> cleaningRobotViewModel.get().getFeatureKeyIcon(key)));
                });
    }

    @Override
    public Observable<String> getProgramSettingsText() {
        return observableCache.cache(
                "TaskViewModel.getProgramSettingsText" + programDescription.hashCode(), () -> {
                    // Formats map name, cleaning-mode title and scheduled-days text as "%s, %s,
                    // %s". combineLatest waits until all three streams have emitted, so a stream
                    // that never emits would hold back the whole row description.
                    return Observable.combineLatest(getTargetMapName(), getTaskCleaningMode(), getScheduleDayText(),
                            (targetMap, cleaningMode, scheduleDays) -> {
                                String
                                        cleaningModeName =
                                        cleaningRobotViewModel.get().getFeatureKeyTitle(cleaningMode);
                                return resourceHelper.formatString("%s, %s, %s", targetMap,
                                        cleaningModeName, scheduleDays);
                            }
                    );
                }).map(
                targetMapAndSettings -> TextUtils.isEmpty(targetMapAndSettings) ? "N/A" : targetMapAndSettings
        );
    }

    @NonNull
    private Action0 showTaskItemControlDialog() {

        return () -> {
            // postSticky keeps the event on the bus after posting, so a subscriber that registers
            // later still receives it. The dialog view model gets this row, the resource helper
            // and the bus.
            eventBus
                    .postSticky(
                            new ShowControlDialogEvent(
                                    new CleaningRobotTaskControlDialogViewModel(
                                            this,
                                            resourceHelper,
                                            eventBus
                                    )
                            )
                    );
        };
    }

    /**
     * Maps Calendar.DAY_OF_WEEK to the matching StartDays enum key and returns its title from the
     * parent. Example: an end time on a Tuesday gives DAY_OF_WEEK 3, which is Calendar.TUESDAY,
     * and so the Tuesday title. It supplies the weekday in the success hint.
     */
    public String getWeekday(Calendar endTime) {
        int dayOfTheWeek = endTime.get(Calendar.DAY_OF_WEEK);

        CleaningRobotViewModel vm = this.cleaningRobotViewModel.get();
        // If the weak reference has been cleared, the switch is skipped and the empty string is
        // returned.
        if (vm != null) {
            switch (dayOfTheWeek) {
                case Calendar.MONDAY:
                    return vm.getFeatureKeyTitle(
                            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Monday"
                    );
                case Calendar.TUESDAY:
                    return vm.getFeatureKeyTitle(
                            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Tuesday"
                    );
                case Calendar.WEDNESDAY:
                    return vm.getFeatureKeyTitle(
                            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Wednesday"
                    );
                case Calendar.THURSDAY:
                    return vm.getFeatureKeyTitle(
                            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Thursday"
                    );
                case Calendar.FRIDAY:
                    return vm.getFeatureKeyTitle(
                            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Friday"
                    );
                case Calendar.SATURDAY:
                    return vm.getFeatureKeyTitle(
                            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Saturday"
                    );
                case Calendar.SUNDAY:
                    return vm.getFeatureKeyTitle(
                            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Sunday"
                    );
            }
        }
        return "";
    }

}
