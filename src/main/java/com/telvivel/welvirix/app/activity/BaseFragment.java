/*
 * Base fragment that takes the shared tracking, resource, event bus and database services from the
 * AppContainer singleton when the fragment object is constructed. Its ButtonBinder subscriptions
 * end in onPause, and getBaseActivity gives subclasses the host BaseActivity, or null.
 */
package com.telvivel.welvirix.app.activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

import view.binding.ButtonBinder;

public class BaseFragment extends Fragment {
    protected TrackingManager trackingManager = AppContainer.getInstance().getScreenTracker();
    protected ResourceHelper resourceHelper  = AppContainer.getInstance().getResourceHelper();
    protected EventBus eventBus = AppContainer.getInstance().getEventBus();
	protected DatabaseManager dao = AppContainer.getInstance().getDatabaseManager();
    protected ButtonBinder binder = new ButtonBinder();


    @Override
    public void onPause() {
        super.onPause();

        // Every binding a subclass makes through binder lasts only until the next pause.
        this.binder.unsubscribeAll();
    }

    /**
     * Null when the fragment is detached or hosted by an activity that does not extend
     * BaseActivity.
     */
    @Nullable
    protected BaseActivity getBaseActivity(){
    	final FragmentActivity activity = getActivity();
    	if(activity instanceof BaseActivity) return (BaseActivity) activity;
    	else return null;
    }
}
