/*
 * Shows a bar with appliance status entries and notification icons sorted into containers by
 * severity. While attached, and if a notification widget was set beforehand, every list the widget
 * emits is passed to setNotifications, which rebuilds all icons and skips notifications equivalent
 * to one already shown. Clicking an icon selects that notification's index in the widget, then
 * shows or hides the large notification according to the popups flag. setStatusList separately
 * rebuilds the status entries, each running its own action when clicked.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceStatus;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationIcons;
import com.telvivel.welvirix.app.notification.NotificationSeverity;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidget;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import view.binding.ButtonBinder;

public class StatusBarContainer extends RelativeLayout {

    private static final Logger logger = LoggerFactory.getLogger(StatusBarContainer.class);

    private LinearLayout statusContainer;
    private LinearLayout infoContainer;
    private LinearLayout hintContainer;
    private LinearLayout warningContainer;
    private LinearLayout criticalContainer;
    /**
     * Holds the notification-list binding made in onAttachedToWindow; it is emptied on detach.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();
    /**
     * Notifications already given an icon, in the order they were added; duplicate checks run
     * against it, and setNotifications resets it.
     */
    private final List<Notification> notifications = new ArrayList<>();
    private final HashMap<String, HashMap<NotificationSeverity, Collection<Notification>>> groupedNotifications = new HashMap<>();
    private final ResourceHelper resources = AppContainer.getInstance().getResourceHelper();
    /**
     * Defaults to true; onNotificationClicked and setEnablePopups read it.
     */
    private boolean popupsEnabled = true;
    /**
     * May stay null; every method that uses it checks for null first.
     */
    @Nullable
    private NotificationWidget notificationViewModel;

    public StatusBarContainer(Context context) {
        super(context);
        initView();
    }

    public StatusBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StatusBarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root returns this, so the layout params set here are the
        // container's own: full width, height wrapping the content.
        final RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.widgets_status_bar_container, this);
        view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackground(resources.getDrawableById(R.drawable.widgets_statusbarcontainer_background));
        statusContainer = (LinearLayout) findViewById(R.id.widgets_status_bar_container_status_container);
        infoContainer = (LinearLayout) findViewById(R.id.widgets_status_bar_container_info_container);
        hintContainer = (LinearLayout) findViewById(R.id.widgets_status_bar_container_hint_container);
        warningContainer = (LinearLayout) findViewById(R.id.widgets_status_bar_container_warning_container);
        criticalContainer = (LinearLayout) findViewById(R.id.widgets_status_bar_container_critical_container);

        // The status container is still filled by setStatusItems; it is only hidden.
        if (DeviceInfo.isPhone(getContext())) {
            // compacter layout for phones
            statusContainer.setVisibility(GONE);
        }
    }

    /**
     * Only stores the widget; binding to its notification list happens in onAttachedToWindow, so a
     * widget set after attachment is not bound until the view is attached again.
     */
    public void setNotificationViewViewModel(@Nullable NotificationWidget notificationViewModel) {
        this.notificationViewModel = notificationViewModel;
    }

    public boolean arePopupsEnabled() {
        return popupsEnabled;
    }

    /**
     * Always stores the flag; with a widget set, the large notification is shown only when the
     * flag is true and the widget's count is above 0. E.g. a count of 0 with the flag true still
     * hides it.
     */
    public void setEnablePopups(boolean enablePopups) {
        this.popupsEnabled = enablePopups;
        if (notificationViewModel != null) {
            if (notificationViewModel.getNotificationCount().get() > 0 && enablePopups) {
                enablePopups();
            } else {
                disablePopups();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (notificationViewModel != null) {
            // Passes the computation and main-thread schedulers to the binder, with
            // setNotifications receiving each emitted list.
            subscriptions.bindScheduled(notificationViewModel.getNotificationList().observe(), this::setNotifications, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Rebinding happens again on the next attach.
        subscriptions.unsubscribeAll();
    }

    public void setStatusList(List<Pair<HomeApplianceStatus, Action0>> appliances) {
        setStatusItems(appliances);
    }

    /**
     * The four notification containers and the tracking state are cleared before rebuilding, so
     * each call replaces every icon; null or empty input leaves them empty. The status container
     * is untouched.
     */
    public void setNotifications(Collection<Notification> notifications) {
        infoContainer.removeAllViews();
        hintContainer.removeAllViews();
        warningContainer.removeAllViews();
        criticalContainer.removeAllViews();
        groupedNotifications.clear();
        this.notifications.clear();

        if (notifications == null || notifications.size() == 0) {
            return;
        }

        // Duplicate checks run against notifications added earlier in this same call; e.g. [A, B]
        // with B equivalent to A gives A's icon only.
        for (Notification notification : notifications) {
            addNotification(notification);
        }
    }

    public void disablePopups() {
        if (notificationViewModel != null) {
            notificationViewModel.getLargeNotificationShown().set(false);
        }
    }

    public void enablePopups() {
        if (notificationViewModel != null) {
            notificationViewModel.getLargeNotificationShown().set(true);
        }
    }

    private void addNotification(Notification notification) {
        // The icon check must come before tracking; otherwise the notification would find itself
        // in the list and never get an icon.
        addIcon(notification);
        trackNotification(notification);
    }

    /**
     * Rebuilds every status entry; each gets the status text and icon, a left margin of space_m,
     * and runs the paired action when clicked.
     */
    private void setStatusItems(List<Pair<HomeApplianceStatus, Action0>> appliances) {
        statusContainer.removeAllViews();

        if (appliances == null || appliances.size() == 0) {
            return;
        }

        for (Pair<HomeApplianceStatus, Action0> statusItemViewModel : appliances) {
            final StatusBarStatusItem item = new StatusBarStatusItem(getContext());
            item.setText(statusItemViewModel.first.getText());
            item.setImage(statusItemViewModel.first.getIcon());
            item.setOnClickListener(v -> {
                statusItemViewModel.second.call();
            });
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.setMargins(resources.getDimension(R.dimen.space_m), 0, 0, 0);
            statusContainer.addView(item, params);
        }
    }

    private void addIcon(final Notification notification) {
        // skip notifications equivalent to one already shown
        if (!containsNotification(notification)) {
            // A null icon from NotificationIcons leaves the image empty, but the view is still
            // added and clickable.
            final ImageView imageView = createIcon(notification);
            final LinearLayout.LayoutParams layoutParams = getStatusBarIconLayoutParams();

            addIconToContainer(imageView, layoutParams, notification.getLevel());
        }
    }

    private boolean containsNotification(Notification notification) {
        return containsEquivalent(notifications, notification);
    }

    private ImageView createIcon(Notification notification) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setOnClickListener(v -> onNotificationClicked(notification));
        final Drawable drawable = NotificationIcons.createIcon(notification, resources, true);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
        return imageView;
    }

    private LinearLayout.LayoutParams getStatusBarIconLayoutParams() {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Right margin of space_s between neighbouring icons.
        params.setMargins(0, 0, resources.getDimension(R.dimen.space_s), 0);
        return params;
    }

    private void addIconToContainer(ImageView imageView, LinearLayout.LayoutParams layoutParams, NotificationSeverity priority) {
        // INFO, CRITICAL and WARNING each have their own container.
        switch (priority) {
            case INFO:
                infoContainer.addView(imageView, layoutParams);
                break;
            case CRITICAL:
                criticalContainer.addView(imageView, layoutParams);
                break;
            case WARNING:
                warningContainer.addView(imageView, layoutParams);
                break;
            // any other priority is only logged
            default:
                logger.warn("Could not add notification with priority {} to any container.", priority);
                break;
        }
    }

    private void trackNotification(Notification notification) {
        // Uses equals, not the equivalence check used for icons.
        if (!notifications.contains(notification)) {
            notifications.add(notification);
        }
    }

    private void onNotificationClicked(Notification notification) {
        if (notificationViewModel != null) {
            // Looks the notification up in the widget's current list; indexOf gives -1 when it is
            // absent, and that value is passed on unchanged.
            final int index = notificationViewModel.getNotificationList().get().indexOf(notification);
            notificationViewModel.selectIndex(index);
        }
        // Applies the flag without checking the widget's count, unlike setEnablePopups.
        if (popupsEnabled) {
            enablePopups();
        } else {
            disablePopups();
        }
    }

    /**
     * Two notifications count as equivalent if their identifiers are equal, or else if all of
     * these hold: the same source by ==, a non-null and equal context identifier, an equal
     * description and the same level. E.g. different identifiers, same source, context "x", same
     * description and same level are equivalent; the same pair with a null context is not.
     */
    private boolean containsEquivalent(List<Notification> notifications, final Notification notification) {

        return CollectionUtils.any(notifications, (Notification it) ->{
            if (ObjectUtils.isEqual(notification.getIdentifier(), it.getIdentifier())) {
                return true;
            }

            boolean sourceEq = it.getSource() == notification.getSource();
            boolean contextEq = it.getContextIdentifier() != null && ObjectUtils.isEqual(it.getContextIdentifier(), notification.getContextIdentifier());
            boolean descriptionEq = ObjectUtils.isEqual(it.getDescription(), notification.getDescription());
            boolean eventIdentifierEq = notification.getLevel() == (it.getLevel());
            return sourceEq && contextEq && descriptionEq && eventIdentifierEq;

        });
    }
}
