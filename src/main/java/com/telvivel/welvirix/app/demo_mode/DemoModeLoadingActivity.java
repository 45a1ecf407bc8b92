/*
 * onCreate builds the loading view model from the app's services and subscribes to the view
 * model's static close signal, which finishes the activity. It then applies the background
 * gradient and starts loading with the account-picker flag taken from the intent. onResume binds
 * each of the view model's text, visibility and drawable outputs to its view, computed off the
 * main thread and applied on it. It also binds the cancel and retry commands to their buttons.
 * onDestroy drops the close subscription.
 */
package com.telvivel.welvirix.app.demo_mode;

import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The demo mode loading screen: loads the demo accounts (or lets the user pick one) and shows the
 * progress, an error with retry, and cancel. Written from its callers (the app intro, login,
 * password recovery and registration screens start it through createIntent) and from the view
 * model it shows, DemoModeLoadingViewModel, which closes it through its close signal.
 */
public class DemoModeLoadingActivity extends BaseActivity {

    /**
     * Intent extra key for the picker flag; an intent without it is read as false, so the first
     * account is taken.
     */
    private static final String EXTRA_SHOW_ACCOUNT_PICKER = "demo_mode_show_account_picker";

    private DemoModeViewModel viewModel;
    private Subscription closeSubscription;

    private View background;
    private ImageView backgroundImage;
    private TextView headerText;
    private TextView descriptionText;
    private ProgressBar progress;
    private ImageView errorIcon;
    private View buttons;
    private Button cancelButton;
    private Button retryButton;

    /**
     * @param showAccountPicker true lets the user pick the demo account instead of taking the
     *                          first one
     */
    @NonNull
    public static Intent createIntent(@NonNull Context context, boolean showAccountPicker) {
        Intent intent = new Intent(context, DemoModeLoadingActivity.class);
        intent.putExtra(EXTRA_SHOW_ACCOUNT_PICKER, showAccountPicker);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_mode_loading_activity);

        background = findViewById(R.id.demo_mode_loading_gradient);
        backgroundImage = findViewById(R.id.demo_mode_loading_background_image);
        headerText = findViewById(R.id.demo_mode_loading_header);
        descriptionText = findViewById(R.id.demo_mode_loading_description);
        progress = findViewById(R.id.demo_mode_loading_progress);
        errorIcon = findViewById(R.id.demo_mode_loading_error_icon);
        buttons = findViewById(R.id.demo_mode_loading_buttons);
        cancelButton = findViewById(R.id.demo_mode_loading_cancel_button);
        retryButton = findViewById(R.id.demo_mode_loading_retry_button);

        viewModel = new DemoModeLoadingViewModel(dao, resourceHelper, this,
                bootstrapper.getRestService(), eventBus, bootstrapper.getBackendSelector(),
                bootstrapper.getModuleManager(), trackingManager, bootstrapper.getDemoModeManager());

        // closeSignal is reached through the class, not the instance, so any emission on it
        // finishes this activity. Delivery is moved to the main thread before finish is called.
        closeSubscription = DemoModeLoadingViewModel.closeSignal()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(args -> finish());

        applyGradient();
        // The flag is read with a default of false, so intents not built through createIntent
        // still load the first account.
        viewModel.load(getIntent().getBooleanExtra(EXTRA_SHOW_ACCOUNT_PICKER, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity's binder is emptied in onPause, so the bindings are made on every resume.
        binder.bindScheduled(viewModel.headerText(), headerText::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(viewModel.descriptionText(), descriptionText::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        // The progress, error icon, button bar and retry button use setVisible, so a null or false
        // value hides them.
        binder.bindScheduled(viewModel.progressVisible(), visible -> setVisible(progress, visible), Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(viewModel.errorIconVisible(), visible -> setVisible(errorIcon, visible), Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(viewModel.errorIcon(), errorIcon::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(viewModel.buttonsVisible(), visible -> setVisible(buttons, visible), Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(viewModel.backgroundImage(), backgroundImage::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(viewModel.cancelButtonText(), cancelButton::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(viewModel.retryButtonText(), retryButton::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        // The retry button follows errorVisible rather than buttonsVisible, so the bar can show
        // only cancel while no error is present.
        binder.bindScheduled(viewModel.errorVisible(), visible -> setVisible(retryButton, visible), Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindButton(viewModel.cancelCommand(), cancelButton);
        binder.bindButton(viewModel.retryCommand(), retryButton);
    }

    @Override
    protected void onDestroy() {
        // Guards against onCreate having stopped before the subscription was made.
        if (closeSubscription != null) {
            closeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Null and false both give GONE, so the hidden view also gives up its layout space.
     */
    private static void setVisible(@NonNull View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * The view model's gradient colors fade in from the offset (a fraction of the height) to the
     * bottom of the screen.
     */
    private void applyGradient() {
        // LinearGradient needs at least two colors, so with null or fewer the layout's own
        // background stays.
        final int[] colors = viewModel.gradientColors();
        if (colors == null || colors.length < 2) {
            return;
        }
        // Posted so the height is read after layout; in onCreate the view has not been measured
        // and would report 0.
        background.post(() -> {
            int height = background.getHeight();
            // For example, with a height of 2000 and an offset of 0.25, startY is 500. CLAMP fills
            // everything above 500 with the first color. Because the positions are null, the
            // colors are spread evenly from 500 to 2000.
            int startY = (int) (height * viewModel.gradientOffset());
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.getPaint().setShader(new LinearGradient(0, startY, 0, height, colors, null, Shader.TileMode.CLAMP));
            background.setBackground(drawable);
        });
    }
}
