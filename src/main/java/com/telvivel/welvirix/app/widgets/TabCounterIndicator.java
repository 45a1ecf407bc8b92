/*
 * Shows one image that reflects a tab count. When counting is disabled it shows the plain tab
 * counter icon. When counting is enabled it picks the ok, warning or error icon by comparing the
 * count with a warning limit. Each constructor inflates the layout and runs updateIcon once, so
 * the plain icon appears before any setter is called. Each setter refreshes the image only when
 * its value actually changes.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class TabCounterIndicator extends LinearLayout {
    protected ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    private ImageView           indicatorImage;
    private int                 tabCount                = 0;
    private boolean             tabCounterEnabled       = false;
    private int                 tabCountWarningLimit    = 0;

    public TabCounterIndicator(Context context) {
        super(context);
        setup(context);
    }

    public TabCounterIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public TabCounterIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        inflate(context, R.layout.widgets_tab_counter_indicator, this);
        indicatorImage = (ImageView) findViewById(R.id.widgets_tab_counter_indicator_image_view);
        // Sets a fixed id on the view, so every instance carries the same id.
        setId(R.id.key_visual_indicator_tab_counter);
        setGravity(Gravity.CENTER);
        updateIcon();
    }

    public void setTabCount (int tabCount) {
        // Comparing before assigning lets repeated calls with an unchanged value skip the drawable
        // lookup and image update.
        boolean publish = tabCount != this.tabCount;
        this.tabCount = tabCount;
        if (publish) {
            updateIcon();
        }
    }

    public void setTabCounterEnabled (boolean tabCounterEnabled) {
        boolean publish = tabCounterEnabled != this.tabCounterEnabled;
        this.tabCounterEnabled = tabCounterEnabled;
        if (publish) {
            updateIcon();
        }
    }

    public void setTabCountWarningLimit (int tabCountWarningLimit) {
        boolean publish = tabCountWarningLimit != this.tabCountWarningLimit;
        this.tabCountWarningLimit = tabCountWarningLimit;
        if (publish) {
            updateIcon();
        }
    }

    private void updateIcon() {
        if (tabCounterEnabled) {
            // Checks run from the limit downwards: with a limit of 2, a count of 3 gives the ok
            // icon, a count of 2 or 1 gives the warning icon and 0 gives the error icon. A
            // negative count matches no branch and leaves the previous image in place.
            if (tabCount > tabCountWarningLimit) {
                indicatorImage.setImageDrawable(resourceHelper.getDrawableById(R.drawable.feature_tabcounter_appliances_icon_ok));
            } else if(tabCount > 0) {
                indicatorImage.setImageDrawable(resourceHelper.getDrawableById(R.drawable.feature_tabcounter_appliances_icon_warning));
            } else if(tabCount == 0) {
                indicatorImage.setImageDrawable(resourceHelper.getDrawableById(R.drawable.feature_tabcounter_appliances_icon_error));
            }
        } else {
            indicatorImage.setImageDrawable(resourceHelper.getDrawableById(R.drawable.feature_tabcounter_appliances_icon));
        }
    }
}
