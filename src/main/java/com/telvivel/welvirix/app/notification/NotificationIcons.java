/*
 * Builds the drawable shown for a notification by first reducing it to a category string and then
 * looking up drawables named after that category. getCategory picks a base category from the
 * source, or from the key when the source lands in its default branch, and appends the context
 * identifier when there is one. getStatusBarIcon and getSmallIcon turn that string into resource
 * names with fallbacks, and createIcon tints the result and overlays a severity badge.
 */
package com.telvivel.welvirix.app.notification;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.StringUtils;

/**
 * Resolves notification icons from the category of a notification.
 */
public class NotificationIcons
{
    /**
     * Base category names; they become the prefix of drawable resource names such as
     * "gusto_small_icon".
     */
    public static final String CATEGORY_APPLIANCES = "appliances";
    public static final String CATEGORY_GUSTO = "gusto";
    public static final String CATEGORY_INTEGRATED_SERVICES = "integrated_services";
    public static final String CATEGORY_OUT_OF_HOUSE = "outofhouse";
    public static final String CATEGORY_INTERNET = "internet";
    public static final String CATEGORY_INFORMATION = "information";
    public static final String CATEGORY_OTHER = "other";

    /**
     * Returns null when notification is null or when the tinted icon is null; useStatusIcon picks
     * the status-bar lookup instead of the small-icon one.
     */
    @Nullable
    public static Drawable createIcon(Notification notification, ResourceHelper resources, boolean useStatusIcon)
    {
        Drawable small = null;

        if (notification != null) {
            String category = getCategory(notification, resources);

            small = DrawableUtils.tintDrawable(
                    useStatusIcon ? getStatusBarIcon(resources, category) : getSmallIcon(resources, category),
                    resources.getColor(R.color.blue3));

            if (small != null) {
                if (!useStatusIcon) {
                    small = DrawableUtils.tintDrawable(small, resources.getColor(R.color.blue3));
                }

                // The badge comes from the notification's severity; when none is found the tinted
                // icon is returned alone.
                Drawable level = DrawableUtils.getStatusBarIcon(resources, notification.getLevel());
                if (level != null) {
                    // Offsets are the size differences, so a 48x48 icon with a 16x16 badge gets
                    // offsets of 32 and 32.
                    small = DrawableUtils.layerDrawables(
                            small,
                            level,
                            small.getIntrinsicWidth()-level.getIntrinsicWidth(),
                            small.getIntrinsicHeight()-level.getIntrinsicHeight());
                }
            }
        }

        return small;
    }

    /**
     * getSource and getKey must be non-null, since a switch on a null enum or string throws
     * NullPointerException; the key is read only for sources that land in the default branch,
     * which includes OTHER.
     */
    public static String getCategory(Notification notification, ResourceHelper resources)
    {
        String category = null;

        switch (notification.getSource()) {
            default:
                switch (notification.getKey()) {
                    case NotificationManager2.PROXY_NOT_CONNECTED_ID:
                        category = CATEGORY_OUT_OF_HOUSE;
                        break;
                    case NotificationManager2.NO_INTERNET_ID:
                        category = CATEGORY_INTERNET;
                        break;
                    case NotificationManager2.UNSTABLE_CONNECTION_ID:
                        category = CATEGORY_INTERNET;
                        break;
                    default:
                        category = CATEGORY_OTHER;
                        break;
                }
                break;
            case HOME_APPLIANCE:
            case FIRMWARE_UPDATE:
                category = CATEGORY_APPLIANCES;
                break;
            case GUSTO:
                category = CATEGORY_GUSTO;
                break;
            case AMAZON_DASH:
            case NEST:
                // With a context identifier these sources count as appliance notifications,
                // otherwise as integrated services.
                category = (notification.getContextIdentifier() != null) ? CATEGORY_APPLIANCES : CATEGORY_INTEGRATED_SERVICES;
                break;
            case PERMISSION_REMINDER:
                category = CATEGORY_INFORMATION;
                break;
        }

        // A context identifier turns the base into a per-context name, e.g. "appliances" with
        // context "Oven" gives "appliances_" plus the normalized key, with the whole string
        // lowercased.
        return notification.getContextIdentifier() != null
                ? resources.formatString("%s_%s", category, StringUtils.normalizeKey(notification.getContextIdentifier())).toLowerCase()
                : category;
    }

    public static Drawable getStatusBarIcon(ResourceHelper resources, String category)
    {
        String iconCategory = resources.formatString("%s_statusbar_icon", category);
        Drawable drawable = resources.getDrawableByName(iconCategory);
        // The second try drops every "appliances_" part, so "appliances_oven_statusbar_icon" falls
        // back to "oven_statusbar_icon" before the generic icon is used.
        if (drawable == null) {
            drawable = resources.getDrawableByName(iconCategory.replace("appliances_",""));
        }
        return (drawable != null) ? drawable : resources.getDrawableById(R.drawable.notification_statusbar_icon);
    }

    public static Drawable getSmallIcon(ResourceHelper resources, String category)
    {
        // Unlike the status-bar lookup there is no intermediate fallback: a missing
        // "<category>_small_icon" goes straight to the generic small icon.
        Drawable drawable = resources.getDrawableByName(resources.formatString("%s_small_icon", category));
        return (drawable != null) ? drawable : resources.getDrawableById(R.drawable.notification_small_icon);
    }
}
