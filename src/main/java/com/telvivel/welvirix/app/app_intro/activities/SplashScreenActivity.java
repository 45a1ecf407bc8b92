/*
 * Shows a splash screen of stacked images that fade in one by one, then fades the whole stack out
 * and starts the activity the model picks. onCreate builds the views and their animations and
 * passes the incoming intent's action, data and shortcut flag to the model. onAttachedToWindow
 * starts the animations and schedules the launch after the model's total duration. onDestroy
 * cancels that launch if it is still pending.
 */
package com.telvivel.welvirix.app.app_intro.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.app_intro.viewmodel.SplashContract;
import com.telvivel.welvirix.app.app_intro.viewmodel.SplashViewModel;

public class SplashScreenActivity extends BaseActivity {

    private SplashContract model;
    private FrameLayout container;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        model = new SplashViewModel(dao, resourceHelper, getBaseContext(), loginManager);

        container = new FrameLayout(this);

        // Each image lies on top of the previous ones in the FrameLayout, and each fades from
        // transparent to opaque on its own timing from the model's lists at index i.
        for (int i = 0; i < model.getImageIds().size(); i++) {
            ImageView view = new ImageView(this);

            final Drawable drawable = resourceHelper.getDrawableById(model.getImageIds().get(i));

            Animation animation = new AlphaAnimation(0, 1);
            animation.setStartOffset(model.getDurations().get(i));
            animation.setDuration(model.getDelays().get(i));

            view.setImageDrawable(drawable);
            view.setAnimation(animation);

            container.addView(view);
        }

        // Fade-out of the whole stack. fillAfter keeps it transparent after the animation ends
        // instead of snapping back to visible.
        Animation animation = new AlphaAnimation(1, 0);
        animation.setStartOffset(model.getDisplayDuration());
        animation.setDuration(model.getFadeDuration());
        animation.setFillAfter(true);

        container.setAnimation(animation);

        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(container);
        setContentView(layout);

        final Intent intent = getIntent();

        // These values are set now but only used later, when getLaunchIntent runs in the delayed
        // callback.
        if (intent != null) {
            model.setAction(intent.getAction());
            model.setData(intent.getData());
            model.setShortcut(intent.getBooleanExtra("app_shortcut_intent_extra", false));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        for (int i = 0; i < container.getChildCount(); i++) {
            // setAnimation only attaches an animation, so each one is started here once the window
            // exists.
            container.getChildAt(i).getAnimation().start();
        }
        container.getAnimation().start();

        handler = new Handler(Looper.getMainLooper());

        // The handler runs on the main looper because startActivity and overridePendingTransition
        // must run on the UI thread.
        handler.postDelayed(() -> {
            startActivity(model.getLaunchIntent());

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }, model.getTotalDuration());
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removes the pending launch, so a destroyed splash does not start the next activity
            // later.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


}
