/*
 * Hosts the password change screen and turns off the CommunicationProxy's persistent HCA
 * connection flag while the screen is open. onCreate records whether the flag was set and then
 * clears it. finish restores the recorded value and clears the REST cache. The user leaves through
 * the logout button, which reports a null error to the login controller and forces the recorded
 * value to false. The other exit is a result signal from the password change view, and back
 * presses are ignored.
 */
package com.telvivel.welvirix.app.password_recovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import reactive.bindings.event.EventArgs;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.widgets.PasswordChangeView;
import com.telvivel.welvirix.app.widgets.buttons.NavigationBarButton;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;

import rx.functions.Action1;

public class ChangePasswordActivity extends BaseActivity {
    private PasswordChangeView passwordChangeView;
    private boolean wasPersistentConnection;
    private static final String STATE_WAS_PERSISTENT_CONNECTION = "wasPersistentConnection";

    /**
     * The login service object to interact with.
     */
    private final LoginController loginService;

    /*
     * Create an intent to show the change password activity.
     *
     * @param context
     *      The context to run in (e.g. the activity).
     * @return
     *      The intent to be used with startActivity().
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, ChangePasswordActivity.class);
    }

    public ChangePasswordActivity() {
        loginService = AppContainer.getInstance().getLoginController();
    }

    @Override
    protected void onCreate(final Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.change_password_activity);

        passwordChangeView = (PasswordChangeView)findViewById(R.id.change_password_activity_password_change_view);

        NavigationBarButton logoutButton = (NavigationBarButton)findViewById(R.id.change_password_activity_logout_button);
        logoutButton.setOnClickListener(view -> {
            // Forcing false means finish leaves the connection non-persistent after logout.
            wasPersistentConnection = false;
            loginService.reportError(null);
            finish();
        });
        // The flag must be read before it is cleared below, or this would always record false.
        // After recreation the saved value is used, because by then the proxy flag is already
        // false.
        wasPersistentConnection = state != null
                ? state.getBoolean(STATE_WAS_PERSISTENT_CONNECTION)
                : CommunicationProxy.getInstance().isPersistentHCAConnection();
        CommunicationProxy.getInstance().setPersistentHCAConnection(false);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_WAS_PERSISTENT_CONNECTION, wasPersistentConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On a result the cache is cleared and then the screen finishes; finish clears the cache
        // again, so no cached REST data outlives this screen.
        binder.bind(passwordChangeView.resultNotifier, (Action1<EventArgs>) eventArgs -> {
            AppContainer.getInstance().getRestService().clearCache();
            finish();
        });
    }

    @Override
    public void finish() {
        CommunicationProxy.getInstance().setPersistentHCAConnection(wasPersistentConnection);
        AppContainer.getInstance().getRestService().clearCache();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Drop the back button.
    }
}
