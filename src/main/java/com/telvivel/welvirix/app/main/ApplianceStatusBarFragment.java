/*
 * Builds a StatusBarContainer as the fragment's whole view and, between onResume and onPause,
 * feeds it each list of global notifications from the app's notification source. The ButtonBinder
 * field holds that subscription, so each resume binds it again and each pause drops it.
 */
package com.telvivel.welvirix.app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.widgets.StatusBarContainer;

import rx.android.schedulers.AndroidSchedulers;
import view.binding.ButtonBinder;

/**
 * Status bar of the main screen: shows the global notifications in a StatusBarContainer while the
 * screen is visible.
 */
public class ApplianceStatusBarFragment extends Fragment {

    private final ButtonBinder binder = new ButtonBinder();
    private StatusBarContainer statusBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        statusBar = new StatusBarContainer(inflater.getContext());
        return statusBar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // observeOn moves delivery to the main thread because setNotifications changes a view.
        binder.bind(AppContainer.getInstance().getNotificationSource().getGlobalNotifications().observeOn(AndroidSchedulers.mainThread()),
                notifications -> statusBar.setNotifications(notifications));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the subscription made in onResume, so the status bar stops updating while the
        // screen is paused.
        binder.unsubscribeAll();
    }
}
