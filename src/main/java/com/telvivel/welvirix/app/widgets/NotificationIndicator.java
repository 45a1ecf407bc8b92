/*
 * Icon with a count badge, both given the same resource color. setNotificationCount updates the
 * badge and sets the whole view to full opacity and enabled for a positive count, or to half
 * opacity and disabled for zero or a negative count.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class NotificationIndicator extends RelativeLayout {

    private ImageView iconView;
    private CountBadge countBadge;
    protected ResourceHelper resourceProvider;

    public NotificationIndicator(Context context) {
        super(context);
        resourceProvider = AppContainer.getInstance().getResourceHelper();
        initViews();
    }

    public NotificationIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        resourceProvider = AppContainer.getInstance().getResourceHelper();
        initViews();
    }

    public NotificationIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resourceProvider = AppContainer.getInstance().getResourceHelper();
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.widgets_local_notification_indicator, this);

        // find views
        iconView = (ImageView) findViewById(R.id.notification_view);
        countBadge = (CountBadge) findViewById(R.id.notification_count_badge);

        // initialize views
        DrawableUtils.tintDrawable(iconView.getDrawable(), resourceProvider.getColor(R.color.blue2));
        countBadge.setColor(resourceProvider.getColor(R.color.blue2));

        // Starts in the dimmed, disabled state until a count arrives.
        setNotificationCount(0);
    }

    public void setNotificationCount(int count) {
        countBadge.setCount(count);

        if (count > 0) {
            setAlpha(1.0f);
            setEnabled(true);
        } else {
            setAlpha(0.5f);
            setEnabled(false);
        }
    }
}
