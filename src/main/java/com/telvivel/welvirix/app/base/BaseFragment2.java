/*
 * Deprecated base fragment that gives subclasses analytics use cases from Koin and the feature
 * flags, resource helper, event bus and database from AppBootstrapper. It also gives them a binder
 * whose bindings are all dropped in onPause. The fields are set by initializers at construction,
 * so Koin and AppBootstrapper must be ready before any subclass is created. It also offers a way
 * to add a menu provider tied to the view's resumed state.
 */
package com.telvivel.welvirix.app.base;

import static org.koin.java.KoinJavaComponent.get;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;

import app.bindings.android.ViewEnabledBinder;

import org.greenrobot.eventbus.EventBus;

@kotlin.Deprecated(message = "This fragment should not be used in new code anymore. Use {@link com.telvivel.welvirix.app.ui2019.base} instead")
public class BaseFragment2 extends Fragment {

    protected TrackPageUC analyticsTrackingUseCase = get(TrackPageUC.class);

    protected TrackActionUC analyticsSessionUseCase = get(TrackActionUC.class);

    protected TrackStateUC analyticsEventUseCase = get(TrackStateUC.class);

    protected DeveloperSettings userSettings = AppBootstrapper.getInstance().getFeatureFlags();

    protected ResourceHelper resourceHelper = AppBootstrapper.getInstance().getAppVersionProvider();

    protected EventBus eventBus = AppBootstrapper.getInstance().getEventBus();

    protected DaoManager dao = AppBootstrapper.getInstance().getDatabase();

    /**
     * Every binding made on this binder is removed in onPause, and nothing here binds them again.
     */
    protected ViewEnabledBinder binder = new LoggingBinder();

    public BaseFragment2() {
        // Layout id 0 means none, so the base Fragment inflates no view unless a subclass passes a
        // layout or overrides onCreateView.
        this(0);
    }

    public BaseFragment2(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        binder.unbindAll();
    }

    /**
     * Adds the given menu provider to the hosting activity while this fragment's view is resumed.
     */
    public void subscribeWhileResumed(@androidx.annotation.NonNull MenuProvider eventAction) {
        // getViewLifecycleOwner throws when the fragment has no view, so call this only after the
        // view is created; the provider is removed for good once the view is destroyed.
        requireActivity().addMenuProvider(eventAction, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }
}
