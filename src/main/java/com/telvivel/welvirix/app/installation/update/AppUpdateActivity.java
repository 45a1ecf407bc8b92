/*
 * Shows a screen whose single button posts the Android app-store link for the user's current
 * country as an event on the shared event bus. A subscriber then opens the link. Other code
 * reaches the screen through createIntent.
 */
package com.telvivel.welvirix.app.installation.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;

public class AppUpdateActivity extends BaseActivity {

    private TextButton storeButton;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance and removes the activities above it,
     * so no second copy is created. NEW_TASK is needed when the context is not an activity.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AppUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update_activity);

        this.storeButton = (TextButton) findViewById(R.id.app_update_activity_store_button);
        storeButton.setOnClickListener(view -> {
            // The store link is a global asset looked up for the current country.
            eventBus.post(new SectionTextArg(resourceHelper.getGlobalAssetValueForKeys("Configuration.AppStore.Android.Link",
                    bootstrapper.getLocalization().getCurrentCountry(),
                    bootstrapper.getDatabaseManager().getDaoSession().getGlobalAssetDao())));
        });
    }
}
