/*
 * Connects a home-appliance module's screen to a StickyScrollView and owns the bindings made for
 * it. The constructor stores the context and module, fetches a ResourceHelper from the
 * AppContainer and creates an empty ButtonBinder. showControl places the subclass's main and
 * footer views into the scroll view. hideControl clears those views and calls unsubscribeAll on
 * the binder, so subclasses should register their subscriptions on this binder.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import view.binding.ButtonBinder;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.main.TouchDispatcher;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.StickyScrollView;

public abstract class BaseControl<T extends HomeApplianceModule> implements TouchDispatcher {

    protected Context context;
    protected StickyScrollView scrollView;
    protected T homeApplianceModule;
    protected ResourceHelper resourceHelper;
    /**
     * Shared by subclasses so that the single unsubscribeAll in hideControl reaches every binding
     * they register through it.
     */
    protected ButtonBinder binder;

    public BaseControl(Context context, T homeApplianceModule) {
        this.resourceHelper = AppContainer.getInstance().getResourceHelper();
        this.binder = new ButtonBinder();
        this.context = context;
        this.homeApplianceModule = homeApplianceModule;
    }

    public void showControl(StickyScrollView scrollView) {
        this.scrollView = scrollView;
        // Children are clipped to their parent's bounds, so the attached views cannot draw outside
        // the scroll view's area.
        this.scrollView.setClipChildren(true);
        this.scrollView.setMainView(getMainView());
        this.scrollView.setFooterView(getFooterView());
    }

    public void hideControl() {
        // scrollView stays null until showControl runs, so hideControl before any showControl
        // skips the view reset but still clears the binder.
        if(scrollView != null) {
            scrollView.setMainView(null);
            scrollView.setFooterView(null);
        }
        binder.unsubscribeAll();
    }

    @Override
    public boolean dispatchTouch(MotionEvent e) {
        // The default leaves touches unconsumed; subclasses that need them override this.
        return false;
    }

    protected abstract View getMainView();

    protected abstract View getFooterView();
}
