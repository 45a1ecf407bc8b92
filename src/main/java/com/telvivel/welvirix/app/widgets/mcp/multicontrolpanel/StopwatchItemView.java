/*
 * Expanded stopwatch view. Three text streams from the model fill the elapsed readout and the
 * start and reset button labels, and the model's start and reset Commands are attached to those
 * buttons. Every binding goes through the shared subscriptions holder with the computation and
 * main-thread schedulers.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.McpItemViewBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StopwatchItemView extends McpItemViewBase<StopwatchViewModel> {

    public StopwatchItemView(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createTailView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_stopwatch_item_complex, null);
        final TextView startButton = (TextView) view.findViewById(R.id.stopwatch_start_button);
        final TextView resetButton = (TextView) view.findViewById(R.id.stopwatch_reset_button);
        TextView elapsedTextView = (TextView) view.findViewById(R.id.stopwatch_elapsed_time);

        subscriptions.bindScheduled(observeFlatMapped(StopwatchViewModel::getElapsedText), ElapsedTimeTextBinder.create(elapsedTextView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(StopwatchViewModel::getStartText), StartButtonTextBinder.create(startButton), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(StopwatchViewModel::getResetText), ResetButtonTextBinder.create(resetButton), Schedulers.computation(), AndroidSchedulers.mainThread());

        // observeSelected is used here because getStartClicks yields a Command rather than an
        // Observable. bindButton runs again for each Command emitted as the selected model
        // changes, and the reset binding below follows the same pattern.
        subscriptions.bindScheduled(observeSelected(StopwatchViewModel::getStartClicks),
                command -> subscriptions.bindButton(command, startButton),
                Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeSelected(StopwatchViewModel::getResetClicks),
                command -> subscriptions.bindButton(command, resetButton),
                Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }

}
