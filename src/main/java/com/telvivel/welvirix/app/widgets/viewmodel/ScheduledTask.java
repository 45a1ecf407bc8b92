package com.telvivel.welvirix.app.widgets.viewmodel;

import rx.Observable;

import java.util.Date;
import java.util.List;
import reactive.bindings.command.Command;

/**
 * Models a task that can be executed at one or more time points
 */
public interface ScheduledTask {
    /**
     * Describes the task execution settings as text
     */
    Observable<String> getProgramSettingsText();

    /**
     * Returns the internal key that describes the program behind the task
     */
    String getProgramKey();

    /**
     * Name of the program hint
     */
    Observable<String> getProgramHint();

    /**
     * Names of the areas the task covers
     */
    Observable<String> getAreaNames();

    /**
     * Start time of the task as text
     */
    Observable<String> getTaskStartTimeText();

    /**
     * Start time of the task
     */
    Date getTaskStartTime();

    /**
     * Observable of the time the task will be executed
     */
    Observable<Date> getTaskStartTimeObservable();

    /**
     * Weekdays on which the task is scheduled
     */
    Observable<List<String>> getScheduledDaysObservable();

    /**
     * Defines the state of the task
     */
    Observable<TaskState> getTaskState();

    /**
     * Returns a command to delete the task
     */
    Command getDeleteCommand();

    /**
     * Returns a command to edit the task
     */
    Command getEditCommand();

    /**
     * State of a single task; how the UI reacts to each value is decided by the consumers of
     * getTaskState.
     */
    enum TaskState {
        READY,
        DONE,
        ALERT,
        RUNNING,
    }
}
