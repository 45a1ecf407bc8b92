/*
 * Entry screen for creating an account. The start button opens the step-by-step registration flow,
 * the footer button opens demo mode, and both the abort button and system back return to the login
 * screen and close this activity. Which demo screen opens depends on the AppIntro feature toggle
 * read once in onCreate.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.demo_mode.DemoModeActivity;
import com.telvivel.welvirix.app.demo_mode.DemoModeLoadingActivity;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.widgets.buttons.LightButton;
import com.telvivel.welvirix.app.widgets.buttons.NavigationBarButton;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBar;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBarViews;

import java.util.UUID;

public class RegistrationActivity extends BaseActivity {
    private TextButton startButton;
    private LightButton demoModeButton;
    private NavigationBar navigationBar;

    /**
     * The UUID is stored under MODULE_IDENTIFIER_NAVIGATION_EXTRA, so the menu item can identify
     * this module.
     */
    public static NavigationArgs createNavigationMenuItem(UUID uuid) {
        Bundle extras = new Bundle();
        extras.putSerializable("MODULE_IDENTIFIER_NAVIGATION_EXTRA", uuid);
        return new NavigationArgs(RegistrationActivity.class, extras);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, RegistrationActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_activity);

        startButton = (TextButton) findViewById(R.id.registration_start_button);
        demoModeButton = (LightButton) findViewById(R.id.demomode_footer_button);
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);

        navigationBar.setTitle(resourceHelper.getString(R.string.register_headline_label));

        NavigationBarButton button = NavigationBarViews.createLeftButton(this);
        button.setText(resourceHelper.getString(R.string.navigationbar_user_options_abort_label));
        // The abort button reuses onBackPressed, so both paths lead to login the same way.
        button.setOnClickListener(view -> onBackPressed());
        navigationBar.addLeftView(button);

        startButton.setOnClickListener(view -> RegistrationActivity.this.startRegistrationSteps());


        // The toggle is evaluated once at creation, so a change while the screen is open does not
        // rewire the button.
        if ((Boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.AppIntro").get()) {
            demoModeButton.setOnClickListener(view -> startActivity(DemoModeLoadingActivity.createIntent(this, false)));
            // A long press starts the loading screen with true instead of false; returning true
            // consumes the event, so the normal click does not also fire.
            demoModeButton.setOnLongClickListener(view -> {
                startActivity(DemoModeLoadingActivity.createIntent(this, true));
                return true;
            });
        } else {
            demoModeButton.setOnClickListener(view -> startActivity(DemoModeActivity.createIntent(this)));
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing after starting login keeps this screen off the back stack.
        startActivity(LoginActivity.createIntent(this));
        finish();
    }

    private void startRegistrationSteps() {
        startActivity(RegistrationStepsActivity.createIntent(this));
    }
}
