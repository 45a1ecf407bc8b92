package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import com.telvivel.welvirix.app.widgets.mcp.TimeItemPresenter;
import com.telvivel.welvirix.app.widgets.mcp.TimerModel;

import rx.functions.Action1;

/**
 * Passes each emitted TimeOptionModel to the TimeItemPresenter; one that is no TimerModel fails the cast.
 */
final class TimeItemBinder implements Action1 {
    private final TimeItemPresenter itemView;

    private TimeItemBinder(TimeItemPresenter itemView) {
        this.itemView = itemView;
    }

    static Action1 create(TimeItemPresenter itemView) {
        return new TimeItemBinder(itemView);
    }

    @Override
    public void call(Object time) {
        itemView.setItem((TimerModel) time);
    }
}
