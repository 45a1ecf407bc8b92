package com.telvivel.welvirix.app.demo_mode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The demo mode start screen: starts the first demo account (a long press on start lets the user
 * pick one), shows the loading progress and the error of a failed start. Written from its callers
 * (login, password recovery and registration start it through createIntent) and from the
 * presenter it shows, DemoModePresenter, which opens the main screen once the demo is loaded.
 */
public class DemoModeActivity extends BaseActivity {

    private DemoModePresenter presenter;

    private TextView titleLabel;
    private TextView descriptionLabel;
    private ProgressBar progressBar;
    private Button startButton;
    private Button cancelButton;

    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, DemoModeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_mode_activity);

        titleLabel = findViewById(R.id.demo_mode_title);
        descriptionLabel = findViewById(R.id.demo_mode_description);
        progressBar = findViewById(R.id.demo_mode_progress);
        startButton = findViewById(R.id.demo_mode_start_button);
        cancelButton = findViewById(R.id.demo_mode_cancel_button);
        progressBar.setMax(100);

        presenter = new DemoModePresenter(dao, resourceHelper, this, bootstrapper.getRestService(),
                bootstrapper.getDemoModeManager(), bootstrapper.getModuleManager(),
                bootstrapper.getBackendSelector(), eventBus);
        presenter.initialize();
        presenter.handleOnCreate(savedInstanceState);

        startButton.setOnClickListener(v -> presenter.startDemoMode());
        startButton.setOnLongClickListener(v -> {
            presenter.showAccountPicker();
            return true;
        });
        cancelButton.setOnClickListener(v -> {
            presenter.cancelDemoMode();
            finish();
        });

        // A first start goes straight to the first demo account.
        if (savedInstanceState == null) {
            presenter.startFirstAccount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.handleOnResume();
        // The activity's binder is emptied in onPause, so the bindings are made on every resume.
        binder.bindScheduled(presenter.observeLoadingTitle(), titleLabel::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(presenter.observeDescription(), descriptionLabel::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(presenter.observeLabelColor(), descriptionLabel::setTextColor, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(presenter.observeProgressViewVisible(),
                visible -> progressBar.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(presenter.observeInitializationProgress(),
                progress -> progressBar.setProgress((int) (progress * 100)),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(presenter.observeStartEnabled(), startButton::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.handleOnSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        presenter.shutdown();
        super.onDestroy();
    }
}
