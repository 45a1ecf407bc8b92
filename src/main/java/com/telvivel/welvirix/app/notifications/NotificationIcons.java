/*
 * Picks a drawable for an app notification in two steps. First, getIconCategory maps the
 * notification's source (and, for OTHER, its key) to one of the category constants, and getIconKey
 * appends the context type to it. That key is then turned into resource names by adding a suffix
 * such as "_small_icon" or "_statusbar_icon", and each lookup falls back to a generic notification
 * drawable when the name does not resolve. getIcon tints the result and, when the level has a
 * badge, layers the badge into the bottom-right corner.
 */
package com.telvivel.welvirix.app.notifications;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;

public class NotificationIcons {

    /**
     * The category values double as resource-name prefixes, so APPLIANCES with no context type
     * resolves "appliances_small_icon" or "appliances_icon".
     */
    public  static final String APPLIANCES = "appliances";
    public  static final String GUSTO = "gusto";
    public  static final String INTERNET = "internet";
    public  static final String OUT_OF_HOUSE = "outofhouse";
    public  static final String INTEGRATED_SERVICES = "integrated_services";
    public  static final String OTHER = "other";


    private NotificationIcons() {
    }

    @Nullable
    public static Drawable getIcon(@Nullable AppNotification notification, @NonNull ResourceHelper resources, boolean alternative) {
        if (notification == null) {
            return null;
        }

        String iconKey = getIconKey(notification);

        Drawable icon = alternative ? getStatusBarIcon(resources, iconKey)
                : getSmallIconDrawable(resources, iconKey);

        if (icon == null) {
            return null;
        }

        icon = DrawableUtils.applyTintSafely(icon, resources.getThemeColor(R.attr.onBackgroundColor1));

        Drawable levelIcon = getLevelIcon(resources, notification.getLevel());

        if (levelIcon == null) {
            return icon;
        }

        // The level icon is placed in the bottom right corner of the notification icon
        return DrawableUtils.createLayerDrawable(icon,
                levelIcon,
                icon.getIntrinsicWidth() - levelIcon.getIntrinsicWidth(),
                icon.getIntrinsicHeight() - levelIcon.getIntrinsicHeight());
    }

    @NonNull
    public static String getIconKey(@NonNull AppNotification notification) {
        String identifier = getIconCategory(notification);
        String contextType = notification.getContextType();
        if (contextType == null) {
            return identifier;
        }
        return identifier + "_" + StringUtils.toKey(contextType);

    }

    @NonNull
    private static String getIconCategory(@NonNull AppNotification notification) {
        if (notification.getSource() != null) {
            switch (notification.getSource()) {
                case HOME_APPLIANCE:
                case FIRMWARE_UPDATE:
                    return APPLIANCES;
                case GUSTO:
                    return GUSTO;
                case NEST:
                    return notification.getContextType() == null ? INTEGRATED_SERVICES : APPLIANCES;
                case OTHER:
                    switch (notification.getKey()) {
                        case NotificationService.PROXY_NOT_CONNECTED:
                            return OUT_OF_HOUSE;
                        case NotificationService.UNSTABLE_CONNECTION:
                        case NotificationService.NO_INTERNET_CONNECTION:
                            return INTERNET;
                    }
                    break;
            }
        }
        return OTHER;
    }

    @Nullable
    public static Drawable getSmallIconDrawable(@NonNull ResourceHelper resources, @NonNull String iconKey) {
        return resources.getDrawableById(getSmallIconResource(resources, iconKey));
    }

    @DrawableRes
    private static int getIconResource(@NonNull ResourceHelper resources, @NonNull String iconKey) {
        String resourceName = resources.formatString("%s_icon", iconKey);
        if (resourceName == null) {
            return R.drawable.notification_icon;
        }
        int resource = resources.getDrawableResourceId(resourceName);
        return resource != 0 ? resource : R.drawable.notification_icon;
    }

    @Nullable
    public static Drawable getLevelIcon(@NonNull ResourceHelper resources, @NonNull NotificationLevel level) {
        Drawable levelIcon = null;
        switch (level) {
            case INFO:
                levelIcon = resources.getDrawableById(R.drawable.notification_hint_icon);
                break;
            case CRITICAL:
                levelIcon = resources.getDrawableById(R.drawable.notification_alert_icon);
                break;
            case WARNING:
                levelIcon = resources.getDrawableById(R.drawable.notification_warning_icon);
                break;
            default:
                levelIcon = new ColorDrawable();
        }
        return levelIcon;
    }

    @Nullable
    @DrawableRes
    public static Integer getLevelIconResource(@NonNull NotificationLevel level) {
        switch (level) {
            case INFO:
                return R.drawable.notification_hint_icon;
            case CRITICAL:
                return R.drawable.notification_alert_icon;
            case WARNING:
                return R.drawable.notification_warning_icon;
            default:
                return null;
        }
    }

    @DrawableRes
    public static int getIconResourceFor(@NonNull ResourceHelper resources, @Nullable AppNotification notification) {
        if (notification == null) {
            return 0;
        }
        return getIconResource(resources, getIconKey(notification));
    }

    @DrawableRes
    private static int getSmallIconResource(@NonNull ResourceHelper resources, @NonNull String iconKey) {
        String resourceName = resources.formatString("%s_small_icon", iconKey);
        if (resourceName == null) {
            return R.drawable.notification_small_icon;
        }
        int resource = resources.getDrawableResourceId(resourceName);
        return resource != 0 ? resource : R.drawable.notification_small_icon;
    }

    @Nullable
    public static Drawable getStatusBarIcon(@NonNull ResourceHelper resources, @NonNull String iconKey) {
        String resourceName = resources.formatString("%s_statusbar_icon", iconKey);
        Drawable resource = resources.getDrawableByName(resourceName);
        if (resource == null && resourceName != null) {
            resource = resources.getDrawableByName(resourceName.replace("appliances_", ""));
        }
        return resource != null ? resource : resources.getDrawableById(R.drawable.notification_statusbar_icon);
    }

}
