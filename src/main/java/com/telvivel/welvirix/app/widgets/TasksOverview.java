/*
 * Displays a TaskOverview view model as a segmented filter control above a list of per-weekday
 * task groups. It keeps the control's selection and the view model's selected filter in step in
 * both directions. setViewModel stores the model in an observable value. The bindings made in
 * subscribe, which runs on attach and is torn down on detach, follow that value through
 * observeViewModel and re-read the filter items, the tasks grouped by day and the selected filter
 * whenever the model is replaced. Each grouped-tasks emission clears the container and rebuilds
 * every TaskOverviewItem and TaskItem from scratch.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotTaskViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskOverview;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import view.binding.ButtonBinder;

public class TasksOverview extends RelativeLayout {
    private final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    private final Context context;
    /**
     * Holds every subscription made in subscribe so they can be dropped together on detach.
     */
    private final ButtonBinder disposables = new ButtonBinder();
    private SegmentedControl segmentedControl;
    private LinearLayout container;
    /**
     * Starts empty, and observeViewModel filters out null, so nothing renders until setViewModel
     * is called with a non-null model.
     */
    private final ObservableValue<TaskOverview> viewModel = BaseObservable.create();

    public TasksOverview(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TasksOverview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TasksOverview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.widgets_task_overview, this);
        bindViews();
    }

    private void bindViews() {
        container = (LinearLayout) findViewById(R.id.widgets_task_overview_container);
        segmentedControl = (SegmentedControl) findViewById(R.id.widgets_task_overview_segmented_control);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.unsubscribeAll();
    }

    public void setViewModel(TaskOverview viewModel) {
        this.viewModel.set(viewModel);
    }

    private void subscribe() {
        // Clearing first keeps a second attach from stacking duplicate bindings on top of the
        // earlier ones.
        disposables.unsubscribeAll();
        disposables.bindScheduled(
                observeViewModel(taskOverview -> Observable.just(taskOverview.getFilterItems())),
                filters -> {
                    this.segmentedControl.setItems(
                            filters,
                            resourceHelper.getColor(R.color.hc_blue),
                            resourceHelper.getDimension(R.dimen.space_s)
                    );
                }, Schedulers.computation(), AndroidSchedulers.mainThread());
        disposables.bindScheduled(
                observeViewModel(taskOverview -> taskOverview.getTasksByDay().onBackpressureLatest()),
                tasksByDay -> {
                    // Rebuilding from an empty container means rows from a previous emission never
                    // linger.
                    container.removeAllViews();
                    if (tasksByDay != null) {
                        for (TaskOverviewItem taskOverviewItem : buildItems(tasksByDay)) {
                            // Day separators stay visible only while the selected filter is
                            // exactly "all"; any other value hides both the label and the line.
                            if (!viewModel.get().getSelectedFilter().get().equals("all")) {
                                taskOverviewItem.setSeparatorVisible(false);
                            }
                            container.addView(taskOverviewItem);
                        }
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread());
        disposables.bindScheduled(
                observeViewModel(taskOverview -> taskOverview.getSelectedFilter().observe().onBackpressureLatest()),
                selectedFilter -> {
                    // Each direction of the two-way sync writes only when the values differ. A
                    // change pushed from the view model into the control is echoed back by the
                    // control's own observer, and this check stops it after one round instead of
                    // looping.
                    if (!TextUtils.equals(segmentedControl.selectedValue.get(), selectedFilter)) {
                        segmentedControl.selectedValue.set(selectedFilter);
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

        disposables.bind(
                segmentedControl.selectedValue.observe()
                , (Action1<String>) selected -> {
                    TaskOverview taskOverview = viewModel.get();
                    // A selection made before any view model is set is dropped, not stored.
                    if (null == taskOverview) {
                        return;
                    }

                    if (!TextUtils.equals(selected, taskOverview.getSelectedFilter().get())) {
                        taskOverview.getSelectedFilter().set(selected);
                    }
                }
        );
    }

    private List<TaskOverviewItem> buildItems(Map<String, List<CleaningRobotTaskViewModel>> tasksByDay) {
        List<TaskOverviewItem> items = CollectionUtils.listOf();

        // Iterating the fixed weekday key list rather than the map sets the display order and
        // ignores map keys outside that list. Missing or empty days are skipped.
        final List<String> weekdayKeys = TaskOverview.WEEKDAY_KEYS;
        for (String key : weekdayKeys) {
            List<CleaningRobotTaskViewModel> tasks = tasksByDay.get(key);
            if (!CollectionUtils.isNullOrEmpty(tasks)) {
                TaskOverviewItem item = createItem(key, tasks);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Nullable
    private TaskOverviewItem createItem(String key, List<CleaningRobotTaskViewModel> tasks) {
        List<TaskItem> taskItems = createTaskItems(tasks);
        // Returns null when no rows were built, so callers must check. The label is left unset
        // while no view model is present.
        if (!taskItems.isEmpty()) {
            TaskOverviewItem item = new TaskOverviewItem(this.context);
            TaskOverview taskOverview = viewModel.get();
            if (taskOverview != null) {
                item.setLabel(taskOverview.getFeatureKeyTitle(key));
            }
            item.setTaskItems(taskItems);
            return item;
        }
        return null;
    }

    private List<TaskItem> createTaskItems(List<CleaningRobotTaskViewModel> tasks) {
        List<TaskItem> taskItems = CollectionUtils.listOf();
        for (CleaningRobotTaskViewModel task : tasks) {
            TaskItem taskItem = new TaskItem(this.context);
            taskItem.setViewModel(task);
            taskItems.add(taskItem);
        }
        return taskItems;
    }

    private <S> Observable<S> observeViewModel(Func1<TaskOverview, Observable<S>> select) {
        // switchOnNext drops the stream selected from the previous view model as soon as a new one
        // arrives, so only the latest model's data reaches the views.
        return Observable.switchOnNext(viewModel.observe()
                .filter(value -> value != null)
                .map(select));
    }
}
