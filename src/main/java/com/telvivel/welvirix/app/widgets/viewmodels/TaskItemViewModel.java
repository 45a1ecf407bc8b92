/*
 * Contract for a scheduled task row. It has delete and edit actions and streams for scheduled
 * days, area names, program hint and settings text. The start time comes as a stream, as a current
 * Date and as text, and the task State is one of READY, DONE, ALERT or RUNNING.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import app.presence.PresenceStateSource;

import java.util.Date;
import java.util.List;

import rx.Observable;

public interface TaskItemViewModel {

    PresenceStateSource getDeleteCommand();

    PresenceStateSource getEditCommand();

    Observable<List<String>> getScheduledDaysObservable();

    Observable<String> getAreaNames();

    Observable<String> getProgramHint();

    Observable<String> getProgramSettingsText();

    Observable<Date> getTaskStartTimeObservable();

    Date getTaskStartTime();

    Observable<String> getTaskStartTimeText();

    Observable<TaskItemViewModel.State> getTaskState();

    String getProgramKey();

    enum State {
        READY,
        DONE,
        ALERT,
        RUNNING
    }
}
