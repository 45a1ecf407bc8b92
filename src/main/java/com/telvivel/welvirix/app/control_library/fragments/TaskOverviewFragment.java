/*
 * Builds seven TaskItem views in code, binds each one to the same constant TaskItemViewModel and
 * hands them as a list to the TaskOverviewItem from the inflated layout. onViewCreated runs
 * creation before adding, since adding reads the item fields that creation fills. The view model's
 * observables each emit one fixed value and its commands do nothing. Its key, scheduled days and
 * start time getters return null.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.TaskItem;
import com.telvivel.welvirix.app.widgets.TaskOverviewItem;
import com.telvivel.welvirix.app.widgets.viewmodels.TaskItemViewModel;

import java.util.Date;
import java.util.List;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import rx.Observable;

/**
 * Demo screen that shows seven task items in the task overview, all bound to one shared
 * TaskItemViewModel.
 */
public class TaskOverviewFragment extends BaseFragment {

    private TaskOverviewItem taskOverview;

    /**
     * Held as fields so addTaskItemsToOverview can collect them after createTaskItems has built
     * them. Only the first and seventh items get a line hidden.
     */
    private TaskItem taskItem1;
    private TaskItem taskItem2;
    private TaskItem taskItem3;
    private TaskItem taskItem4;
    private TaskItem taskItem5;
    private TaskItem taskItem6;
    private TaskItem taskItem7;

    /**
     * Kept from onCreateView because createTaskItems looks up the overview through it rather than
     * through the view argument.
     */
    private View rootView;

    /**
     * This list is cleared and refilled with the seven items each time the view is created.
     */
    final List<TaskItem> taskItems = CollectionUtils.listOf();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.control_library_task_overview_item_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        createTaskItems();
        addTaskItemsToOverview();
    }

    private void createTaskItems() {

        // creation of the task overview
        taskOverview = (TaskOverviewItem) rootView.findViewById(R.id.control_library_task_overview_item);

        // A single anonymous instance serves all seven items, so every item gets the ALERT state,
        // the 13:50 start text and the same labels.
        TaskItemViewModel scheduledTask = new TaskItemViewModel() {

            @Override
            public Observable<State> getTaskState() {
                return Observable.just(State.ALERT);
            }

            @Override
            public Observable<String> getTaskStartTimeText() {
                return Observable.just("13:50");
            }

            @Override
            public Observable<String> getProgramSettingsText() {
                return Observable.just("Settings");
            }

            @Override
            public Observable<String> getProgramHint() {
                return Observable.just("Hint");
            }

            @Override
            public Observable<String> getAreaNames() {
                return Observable.just("Room");
            }

            @Override
            public Command getEditCommand() {

                // Each call builds a new command whose action returns null and has no other
                // effect.
                return new ActionCommand(() -> {
                    return null;
                });
            }

            @Override
            public Command getDeleteCommand() {
                return new ActionCommand(() -> {
                    return null;
                });
            }

            @Override
            public String getProgramKey() {
                return null;
            }

            @Override
            public Observable<List<String>> getScheduledDaysObservable() {
                return null;
            }

            @Override
            public Date getTaskStartTime() {
                return null;
            }

            @Override
            public Observable<Date> getTaskStartTimeObservable() {
                return null;
            }
        };

        // creation of task items
        taskItem1 = new TaskItem(getContext());
        taskItem2 = new TaskItem(getContext());
        taskItem3 = new TaskItem(getContext());
        taskItem4 = new TaskItem(getContext());
        taskItem5 = new TaskItem(getContext());
        taskItem6 = new TaskItem(getContext());
        taskItem7 = new TaskItem(getContext());

        // setting the sublines of the first and the last task so that the main line wont be shown above the first item
        // and below the last item
        taskItem1.setTopLineGone();
        taskItem7.setSubLineGone();

        // setting the ViewModel for the task items.
        taskItem1.setViewModel(scheduledTask);
        taskItem2.setViewModel(scheduledTask);
        taskItem3.setViewModel(scheduledTask);
        taskItem4.setViewModel(scheduledTask);
        taskItem5.setViewModel(scheduledTask);
        taskItem6.setViewModel(scheduledTask);
        taskItem7.setViewModel(scheduledTask);
    }

    private void addTaskItemsToOverview() {

        taskItems.clear();
        taskItems.add(taskItem1);
        taskItems.add(taskItem2);
        taskItems.add(taskItem3);
        taskItems.add(taskItem4);
        taskItems.add(taskItem5);
        taskItems.add(taskItem6);
        taskItems.add(taskItem7);

        // setting task items
        taskOverview.setTaskItems(taskItems);
        // After the items are replaced, asks for a fresh measure and layout pass of the overview.
        taskOverview.requestLayout();
    }
}
