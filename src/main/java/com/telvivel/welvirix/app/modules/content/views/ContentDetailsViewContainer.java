/*
 * Base vertical layout for a block of content details drawn from a map of home appliance
 * information. Every constructor sets top padding space_m, background light1 and vertical
 * orientation; the map constructor stores the map only after those defaults. Subclasses supply
 * load, getDetails and createDetailView, share the app container's resource helper, event bus and
 * screen tracker, and can gate their content on hasRequiredInformation, which checks requiredKeys
 * against the stored map. A Listener can be registered to receive onChanged calls.
 */
package com.telvivel.welvirix.app.modules.content.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentElement;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public abstract class ContentDetailsViewContainer extends LinearLayout {
    /**
     * Field initializers run right after the LinearLayout constructor returns, so these fields are
     * ready when applyDefaults reads resourceHelper.
     */
    protected final AppContainer app = AppContainer.getInstance();
    protected final ResourceHelper resourceHelper = app.getResourceHelper();
    protected final EventBus eventBus = app.getEventBus();
    protected final TrackingManager trackingManager = app.getScreenTracker();

    protected Map<String, Object> homeApplianceInformation;
    protected ContentDetailsViewContainer.Listener listener;
    /**
     * This is empty by default, which makes hasRequiredInformation return true until a subclass
     * assigns keys.
     */
    protected List<String> requiredKeys = CollectionUtils.listOf();

    public ContentDetailsViewContainer(final Context context) {
        super(context);
        applyDefaults(context);
    }

    public ContentDetailsViewContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyDefaults(context);
    }

    public ContentDetailsViewContainer(final Context context, final Map<String, Object> homeApplianceInformation) {
        super(context);
        applyDefaults(context);
        setHomeApplianceInformation(homeApplianceInformation);
    }

    private void applyDefaults(final Context context) {
        this.setPadding(0, resourceHelper.getDimension(R.dimen.space_m), 0, 0);
        this.setBackgroundColor(resourceHelper.getColor(R.color.light1));
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public interface Listener {
        void onChanged();
    }

    public void setHomeApplianceInformation(Map<String, Object> homeApplianceInformation) {
        this.homeApplianceInformation = homeApplianceInformation;
    }

    public void setListener(final ContentDetailsViewContainer.Listener listener) {
        this.listener = listener;
    }

    protected abstract void load();

    protected abstract List<ContentElement> getDetails();

    protected abstract View createDetailView(final ContentElement content);

    protected boolean hasRequiredInformation() {
        // This is true when no keys are required; otherwise it is true when at least one required
        // key, not all of them, is in the map, and a null map then gives false. For example, keys
        // [a, b] with map {b=1} give true.
        return this.requiredKeys.size() == 0 || CollectionUtils.any(requiredKeys, key -> (homeApplianceInformation != null && homeApplianceInformation.containsKey(key)));
    }
}
