/*
 * Dialog showing a stopwatch driven by a StopWatchWidget view model. createContentView caches the
 * elapsed time label and the two buttons. onResume subscribes to the model's title, time, icon,
 * button labels and button commands, and onPause drops every subscription, so the bindings live
 * only while the dialog is in the foreground. The view model must be supplied through setViewModel
 * before onResume, because the builder does not set one.
 */
package com.telvivel.welvirix.app.widgets;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import reactive.bindings.command.Command;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.app.widgets.viewmodel.StopWatchWidget;

import rx.schedulers.Schedulers;

public class StopwatchAlertView extends RetainedAlertViewFragment {

    static public class StopwatchAlertViewBuilder extends AlertViewFragment.Builder {

        @Override
        AlertViewFragment createAlert() {
            return create();
        }

        StopwatchAlertView create() {
            return new StopwatchAlertView();
        }
    }

    TextView elapsedTimeView;
    TextButton topButton;
    TextButton bottomButton;

    private StopWatchWidget viewModel;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup alertView) {
        View view = inflater.inflate(R.layout.stopwatch_alert_view, alertView, false);
        elapsedTimeView = (TextView)view.findViewById(R.id.stopwatch_elapsed_time);
        topButton = (TextButton)view.findViewById(R.id.stopwatch_top_button);
        bottomButton =(TextButton)view.findViewById(R.id.stopwatch_bottom_button);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The text and icon streams are subscribed on the computation scheduler and delivered on
        // the Android main thread, where views may be touched; title and icon changes are followed
        // by updateLayoutParams.
        binder.subscribeBindingOn(viewModel.observeTitle(), (rx.functions.Action1<String>) title -> {
                setTitle(title);
                updateLayoutParams();
        }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        binder.subscribeBindingOn(viewModel.observeTime(), (rx.functions.Action1<String>) elapsedTime -> {
                // An empty time from the model is shown as "0 s" rather than leaving the label
                // blank.
                if (elapsedTime.equals("")) {
                    elapsedTimeView.setText("0 s");
                } else {
                    elapsedTimeView.setText(elapsedTime);
                }
        }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        binder.subscribeBindingOn(viewModel.observeIcon(), (rx.functions.Action1<Drawable>) icon -> {
                // A null icon is ignored, leaving the previous header icon in place.
                if (icon != null) {
                    setHeaderIcon(icon);
                    updateLayoutParams();
                }
        }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        binder.subscribeBindingOn(viewModel.observeStartPauseText(), (rx.functions.Action1<String>) text -> topButton.setText(text), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        binder.subscribeBindingOn(viewModel.observeResetText(), (rx.functions.Action1<String>) text -> bottomButton.setText(text), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        // The command streams use subscribeBinding without schedulers; each new command replaces
        // the button's click listener, and a null command makes the button do nothing.
        binder.subscribeBinding(viewModel.observeStartPauseCommand(), (rx.functions.Action1<Command>) command -> this.topButton.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view0){if(command!=null){command.execute();}}}));
        binder.subscribeBinding(viewModel.observeResetCommand(), (rx.functions.Action1<Command>) command -> this.bottomButton.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view0){if(command!=null){command.execute();}}}));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears all subscriptions made in onResume, so the next resume subscribes again without
        // duplicates.
        binder.unbindAll();
    }

    /**
     * Must be called before the dialog resumes, because onResume reads from the model without a
     * null check.
     */
    public void setViewModel(StopWatchWidget viewModel) {
        this.viewModel = viewModel;
    }
}
