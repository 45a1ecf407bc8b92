/*
 * Wraps an Android Context's resources so the rest of the app can fetch strings, plurals,
 * drawables, bitmaps, colors, dimensions and package data, turning lookup failures into null, zero
 * or empty-string results with a log line instead of exceptions. Many lookups build a resource
 * name from a key (lower-cased, with dots turned into underscores or run through
 * StringUtils.normalizeKey) and resolve it at runtime through getResourceId, which yields NO_ID
 * when nothing matches. Text formatting goes through format, which applies the configuration
 * locale from getLocale. Feature images combine a local icon found by name with an optional remote
 * download, delivered through a BehaviorSubject that emits the local one first. The permission
 * service reaches those downloads only after setPermissionService has been called.
 */
package com.telvivel.welvirix.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import com.telvivel.welvirix.app.utils.CalendarUtils;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.graphics.AlphaDrawable;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Brand;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ZenraRio;
import com.telvivel.welvirix.app.model.dao.GlobalAsset;
import com.telvivel.welvirix.app.model.dao.GlobalAssetDao;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.MappingUtilities;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.FormatFlagsConversionMismatchException;
import java.util.IllegalFormatCodePointException;
import java.util.IllegalFormatException;
import java.util.IllegalFormatPrecisionException;
import java.util.IllegalFormatWidthException;
import java.util.Locale;
import java.util.MissingFormatArgumentException;
import java.util.MissingFormatWidthException;
import java.util.UnknownFormatConversionException;
import java.util.UnknownFormatFlagsException;

import java.io.ByteArrayOutputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.Subject;

/**
 * Holds no caches: each call reads the Context's current Resources, so results follow
 * configuration changes such as locale or orientation.
 */
public class ResourceHelper {
    private static final Logger log = LoggerFactory.getLogger(ResourceHelper.class);

    /**
     * Zero is what Resources.getIdentifier returns when no resource matches, and no real resource
     * has id 0, so callers compare against this to detect a failed lookup.
     */
    public static final int NO_ID = 0;

    private final Context context;
    /**
     * Used for database access: the global asset query in getAssetValue and the ZenraRioUtils
     * lookups for feature assets and image URLs.
     */
    private final DaoManager daoProvider;

    /**
     * Handed to HttpRequest.get2 on every remote image load; it stays null until
     * setPermissionService is called.
     */
    private PermissionService permissionService;

    public ResourceHelper(Context context, DaoManager daoProvider) {
        this.context = context;
        this.daoProvider = daoProvider;
    }

    @Deprecated
    public void setPermissionService(PermissionService permissionService) {
        this.permissionService = permissionService;
    }

    /**
     * Returns the dimension converted to whole pixels; a missing id logs an error and yields 0
     * rather than throwing.
     */
    public int getDimension(int resourceId) {
        try {
            return context.getResources().getDimensionPixelSize(resourceId);
        } catch (Resources.NotFoundException e) {
            log.error("Could not find Dimension for Id: {} returning 0", resourceId);
        }

        return 0;
    }

    /**
     * Multiplies by the screen density and truncates toward zero, e.g. 10 dp at density 2.625 is
     * 26.25 and becomes 26 px; with no display metrics the density is 0, so every result is 0.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getDensity());
    }

    public float getDensity() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (displayMetrics != null) ? displayMetrics.density : 0;
    }

    public DisplayMetrics getDisplayMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * An id of 0 short-circuits to null instead of asking AnimationUtils to load an unknown id.
     */
    public Animation loadAnimation(int resourceId) {
        return (resourceId != 0) ? AnimationUtils.loadAnimation(context, resourceId) : null;
    }

    @Nullable
    public String getString(@StringRes int resId) {
        String string = null;

        // Id 0 and unknown ids both yield null, so callers can pass the result on to format or a
        // null check without a try block.
        if (resId != 0) {
            try {
                string = context.getResources().getString(resId);
            } catch (Resources.NotFoundException e) {
                log.debug("String resource not found for id {}", resId);
            }
        }

        return string;
    }

    @Nullable
    public String getSettingTitle(String settingName) {
        // Builds a name like settings_<key>_title from the normalized setting name and looks it up
        // at runtime, giving null if no such string exists; the three methods below follow the
        // same pattern with other prefixes and suffixes.
        return getStringByName(format("settings_%s_title", StringUtils.normalizeKey(settingName)));
    }

    @Nullable
    public String getSettingDescription(String settingName) {
        return getStringByName(format("settings_%s_description", StringUtils.normalizeKey(settingName)));
    }

    @Nullable
    public String getExtensionTitle(String extensionName) {
        return getStringByName(format("ext_%s_title", StringUtils.normalizeKey(extensionName)));
    }

    @Nullable
    public String getExtensionDescription(String extensionName) {
        return getStringByName(format("ext_%s_description", StringUtils.normalizeKey(extensionName)));
    }

    @Nullable
    public String getFormattedString(@StringRes int resId, Object... parameters) {
        // The resource is resolved first and formatting happens only when it exists, so a missing
        // id gives null rather than a formatting error.
        String format = getString(resId);
        return (format != null) ? format(format, parameters) : null;
    }

    /**
     * Formats with the configuration locale from getLocale, so numbers follow the user's language
     * settings; a null pattern or any IllegalFormatException (unknown conversion, missing argument
     * and so on) is logged and becomes null rather than propagating.
     */
    @Nullable
    public String format(String format, Object... parameters) {
        String string = null;

        if (format == null) {
            log.error("format string is null");
        } else {
            Locale locale = getLocale();
            try {
                string = String.format(locale, format, parameters);
            } catch (UnknownFormatConversionException e) {
                log.error(e.getMessage());
            } catch (IllegalFormatPrecisionException e) {
                log.error(e.getMessage());
            } catch (IllegalFormatCodePointException e) {
                log.error(e.getMessage());
            } catch (IllegalFormatWidthException e) {
                log.error(e.getMessage());
            } catch (UnknownFormatFlagsException e) {
                log.error(e.getMessage());
            } catch (FormatFlagsConversionMismatchException e) {
                log.error(e.getMessage());
            } catch (MissingFormatWidthException e) {
                log.error(e.getMessage());
            } catch (MissingFormatArgumentException e) {
                log.error(e.getMessage());
            } catch (IllegalFormatException e) {
                log.error(e.getMessage());
            }
        }

        return string;
    }

    @Nullable
    public String getStringByName(String name) {
        String string = null;

        try {
            // Name lookup goes through getIdentifier, which reports a missing name as 0; that case
            // skips getString and returns null.
            int resId = getStringResourceId(name);

            if (resId != 0) {
                string = context.getResources().getString(resId);
            }
        } catch (Resources.NotFoundException e) {
            log.debug("String resource not found for name {}", name);
        }

        return string;
    }

    @Nullable
    public String getQuantityString(@PluralsRes int resId, int quantity) {
        String string = null;

        if (resId != 0) {
            try {
                // Android chooses the plural form for quantity from the current locale's plural
                // rules.
                string = context.getResources().getQuantityString(resId, quantity);
            } catch (Resources.NotFoundException e) {
                log.debug("Plural string resource not found for id {}", resId);
            }
        }

        return string;
    }

    @Nullable
    public String getQuantityStringFormatted(@PluralsRes int resId, int quantity, Object... parameters) {
        String string = null;

        if (resId != 0) {
            try {
                // Picks the plural form for quantity and then formats it with parameters, which
                // are separate from quantity, so a pattern that prints the count must receive it
                // again among parameters.
                string = context.getResources().getQuantityString(resId, quantity, parameters);
            } catch (Resources.NotFoundException e) {
                log.debug("Plural string resource not found for id {}", resId);
            }
        }

        return string;
    }

    public String[] getStringArray(@ArrayRes int resId) {
        String[] stringArray;

        try {
            stringArray = context.getResources().getStringArray(resId);
        } catch (Resources.NotFoundException e) {
            log.debug("StringArray Resource not found for id {}", resId);
            // A missing array yields null, not an empty array, so callers must null-check before
            // iterating.
            stringArray = null;
        }

        return stringArray;
    }

    public String getApplianceTypeName(String applianceType) {
        // Lower-cases with the English locale so the name does not depend on locale-specific case
        // rules such as the Turkish dotless i, e.g. Oven becomes appliance_type_oven.
        String format = format("appliance_type_%s", applianceType.toLowerCase(Locale.ENGLISH));
        String nameFromResources = getStringByName(format);

        // in case there is nothing found in Resources we just return applianceType
        return (nameFromResources != null) ? nameFromResources : applianceType;
    }

    /**
     * Chooses one of five localized patterns by magnitude; each band's upper bound is exclusive. A
     * missing pattern resource is not an exception here and comes back as null.
     */
    public String getTimeInterval(int totalSeconds) {
        try {
            String timeInterval;

            if (totalSeconds < 60) {
                timeInterval = getFormattedString(R.string.content_time_interval_seconds, totalSeconds);
            } else if (totalSeconds < 60 * 60) {
                // Below one hour only whole minutes are shown, so 119 seconds reads as 1 minute.
                int minutes = totalSeconds / 60;
                timeInterval = getFormattedString(R.string.content_time_interval_minutes, minutes);
            } else if (totalSeconds < 12 * 60 * 60) {
                // From one to twelve hours both parts are shown: 3725 seconds gives hours 1 and
                // minutes (3725 - 3600) / 60 = 2.
                int hours = totalSeconds / (60 * 60);
                int minutes = (totalSeconds - hours * 60 * 60) / 60;
                timeInterval = getFormattedString(R.string.content_time_interval_hours1, hours, minutes);
            } else if (totalSeconds < 24 * 60 * 60) {
                // From twelve to twenty-four hours only whole hours are passed, so 45000 seconds
                // shows 12 and the remaining 30 minutes are dropped.
                int hours = totalSeconds / (60 * 60);
                timeInterval = getFormattedString(R.string.content_time_interval_hours2, hours);
            } else {
                // From one day on, days and leftover hours are shown: 90000 seconds gives days 1
                // and hours (90000 - 86400) / 3600 = 1.
                int days = totalSeconds / (60 * 60 * 24);
                int hours = (totalSeconds - days * 24 * 60 * 60) / (60 * 60);
                timeInterval = getFormattedString(R.string.content_time_interval_days, days, hours);
            }

            return timeInterval;
        } catch (Exception e) {
            // Any exception falls back to the raw seconds as a plain number string.
            log.error("Error while getting Localized TimeInterval: {}", e.getMessage());
            return Integer.valueOf(totalSeconds).toString();
        }
    }

    public String formatTime(Calendar calendar) {
        return formatTimeWithSeconds(calendar, false);
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTimeWithSeconds(Calendar calendar, boolean withSeconds) {
        // A null calendar becomes an empty string, which formatRelativeDate then builds on.
        if (calendar == null) {
            return "";
        }

        CharSequence timeFormat;
        // The pattern follows the device's 12/24-hour setting, e.g. 14:05 prints as 2:05 PM or
        // 14:05; SimpleDateFormat is built without a locale, so the AM/PM marker comes from the
        // default locale.
        if (!is24HourFormat()) {
            timeFormat = withSeconds ? "h:mm:ss a" : "h:mm a";
        } else {
            timeFormat = withSeconds ? "HH:mm:ss" : "HH:mm";
        }

        return new SimpleDateFormat(timeFormat.toString()).format(calendar.getTime());
    }

    public String formatDateTime(Calendar calendar) {
        String formattedDateTime = "";
        if (calendar != null) {
            // Uses the user's system date and time formats from the Context and joins them with a
            // single space.
            java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
            java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
            formattedDateTime = dateFormat.format(calendar.getTime()) + " " + timeFormat.format(calendar.getTime());
        }

        return formattedDateTime;
    }

    public String formatDate(Calendar calendar) {
        String formattedDate = "";
        if (calendar != null) {
            java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
            java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
            // Only the system date format is applied; the time of day is left out.
            formattedDate = dateFormat.format(calendar.getTime());
        }

        return formattedDate;
    }

    @SuppressLint("SimpleDateFormat")
    public String formatRelativeDate(Calendar calendar) {
        // Starts with the time of day and appends a localized suffix: a fixed word for tomorrow or
        // yesterday, and for any other day except today a date rendered with the pattern stored in
        // timeline_addition_date; today gets no suffix, and a missing suffix resource leaves the
        // time alone.
        String output = formatTime(calendar);

        if (CalendarUtils.isTomorrow(calendar)) {
            String tomorrowPostfix = getString(R.string.timeline_addition_tomorrow);
            if (tomorrowPostfix != null) {
                output = output.concat(tomorrowPostfix);
            }
        } else if (CalendarUtils.isYesterday(calendar)) {
            String yesterdayPostfix = getString(R.string.timeline_addition_yesterday);
            if (yesterdayPostfix != null) {
                output = output.concat(yesterdayPostfix);
            }
        } else if (!CalendarUtils.isToday(calendar)) {
            String datePostfix = getString(R.string.timeline_addition_date);
            if (datePostfix != null) {
                SimpleDateFormat simpleDateFormat;
                try {
                    // The stored string is itself used as a SimpleDateFormat pattern, so it must
                    // be valid pattern syntax; an invalid one is caught below.
                    simpleDateFormat = new SimpleDateFormat(datePostfix);
                } catch (IllegalArgumentException e) {
                    log.warn("Wrong Date Format: " + e.getMessage());
                    // Fallback renders day.month.two-digit-year after a separator bar, using
                    // German locale rules.
                    simpleDateFormat = new SimpleDateFormat(" | dd.MM.yy", Locale.GERMAN);
                }
                output = output.concat(simpleDateFormat.format(calendar.getTime()));
            }
        }

        return output;
    }

    public String getApplianceBrandName(String brandName) {
        // Returns null when no appliance_brand_<brand> string exists, because the 0 id from a
        // failed lookup makes getString return null; unlike getApplianceTypeName there is no
        // fallback to the input.
        int resourceId = getStringResourceId("appliance_brand_" + brandName.toLowerCase(Locale.ENGLISH));
        return getString(resourceId);
    }

    public String getRecipeKeyvisualDetail(String applianceType, String featureType) {
        // A missing pattern resource gives null, which format logs and returns as null; the two
        // methods below behave the same.
        return format(getString(R.string.recipes_keyvisual_detail), applianceType, featureType);
    }

    public String getRecipeKeyvisualDetailIphone(String featureType) {
        return format(getString(R.string.recipes_keyvisual_detail_iphone), featureType);
    }

    public String getRecipeKeyvisualDetailLong(String applianceType, String featureType) {
        return format(getString(R.string.recipes_keyvisual_detail_long), applianceType, featureType);
    }

    public int getIdByName(String viewId) {
        // Dots become underscores and letters become lower-case, e.g. Main.Button becomes
        // main_button; null or empty input returns 0 without a lookup.
        viewId = !TextUtils.isEmpty(viewId) ? viewId.replace(".", "_").toLowerCase(Locale.ENGLISH) : null;
        return (viewId != null) ? getIdResourceId(viewId) : 0;
    }

    @Nullable
    public String getFeatureTitle(String feature, HomeAppliance2 data) {
        // Finds the appliance's asset entry for the feature through ZenraRioUtils and daoProvider
        // and passes it on to getAssetTitle.
        return getAssetTitle(feature, ZenraRioUtils.findZenraRio(data, feature, daoProvider));
    }

    @Nullable
    public String getAssetTitle(String feature, ZenraRio primary) {
        // The asset's own name wins; only when it has none is a fallback chosen by the
        // DisableTalsaLiaFallback setting.
        String string = ZenraRioUtils.getAssetName(primary);
        if (string == null) {
            if (AppSettings.getDisableTalsaLiaFallback().get()) {
                // With that setting on, the generated key fmf_title_<key> is returned as the text
                // itself, without a resource lookup.
                string = format("fmf_title_%s", StringUtils.normalizeKey(feature));
            } else {
                // Otherwise the fmf_title_<key> resource is used, or that key itself if the
                // resource does not exist, so for a non-null feature the title is never null here.
                string = getFmfText(feature, "title");
            }
        }
        return string;
    }

    @Nullable
    public String getFeatureDescriptionText(String feature, HomeAppliance2 data) {
        return getAssetDescriptionText(feature, ZenraRioUtils.findZenraRio(data, feature, daoProvider));
    }

    @Nullable
    public String getAssetDescriptionText(String feature, ZenraRio primary) {
        String desc = ZenraRioUtils.getAssetDescription(primary);
        if (desc == null) {
            if (AppSettings.getDisableTalsaLiaFallback().get()) {
                desc = format("fmf_description_%s", StringUtils.normalizeKey(feature));
            } else {
                desc = getFmfText(feature, "description");
                // getFmfText hands back the generated key fmf_description_<key> when no resource
                // exists, and that key contains the normalized feature key, so this check turns a
                // missing description into null; a real description that contains the key also
                // yields null.
                if (desc != null && desc.contains(StringUtils.normalizeKey(feature))) {
                    return null;
                }
            }
        }
        return desc;
    }

    public Spanned getFeatureTitleWithDescription(String feature, HomeAppliance2 data) {
        String title = getFeatureTitle(feature, data);
        String description = getFeatureDescriptionText(feature, data);
        // A null title gives empty text and a null description gives the bold title alone, as
        // handled in formatBoldWithSeparator.
        return formatBoldWithSeparator(title, description);
    }

    public String getAssetValue(String featureKey, String regionId, GlobalAssetDao globalAssetDao) {
        String assets = "";
        if (!TextUtils.isEmpty(featureKey) && !TextUtils.isEmpty(regionId)) {
            // Looks for the row whose name is featureKey and whose value is regionId and returns
            // its category; unique() gives the single match or null. Empty inputs or no match give
            // an empty string.
            GlobalAsset dao = daoProvider.getDaoSession().getGlobalAssetDao().queryBuilder().where(GlobalAssetDao.Properties.Name.eq((Object) featureKey),
                    GlobalAssetDao.Properties.Value.eq((Object) regionId)).unique();
            if (dao != null) {
                assets = dao.getCategory();
            }
        }

        return assets;
    }

    public String getTitleByKey(String key) {
        // Lower-cases and normalizes the key, appends _title and resolves it; a missing resource
        // gives null through the 0 id. getDescriptionByKey does the same with _description.
        String identifier = format("%s_title", StringUtils.normalizeKey(key.toLowerCase(Locale.ENGLISH)));
        int titleId = getStringResourceId(identifier);
        return getString(titleId);
    }

    public String getDescriptionByKey(String key) {
        String identifier = String.format("%s_description", StringUtils.normalizeKey(key.toLowerCase(Locale.ENGLISH)));
        int titleId = getStringResourceId(identifier);
        return getString(titleId);
    }

    public String getAppVersionName() {
        try {
            PackageManager packageManager = context.getPackageManager();
            Application application = Application.getInstance();
            // Reads the versionName of the package named by the Application singleton; an unknown
            // package gives an empty string, whereas getPackageVersionName gives null.
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            log.error("Can't read AppVersion: {}", e.getMessage());
            return "";
        }
    }

    public String getAppVersionDisplay() {
        if (BooleanConstants.alwaysTrue()) {
            return getAppVersionName();
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            Application application = Application.getInstance();
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            return packageInfo.versionName + " (" + packageInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            log.error("Can't read AppVersion: {}", e.getMessage());
            return "";
        }
    }

    @Nullable
    public String getCategoryTitle(String category) {
        // Only dots are replaced, with no lower-casing, e.g. a.b becomes category_a_b_title; null
        // when missing.
        String key = format("category_%s_title", category.replace('.', '_'));
        return getStringByName(key);
    }

    /**
     * Emits the given default drawable first and then the downloaded image, sending the request
     * with a null account.
     */
    public Observable<Drawable> loadImage(String url, Drawable default_icon_device) {
        return loadDrawableFromUrl(url, default_icon_device, null);
    }

    /**
     * @return Drawable or null if not found
     */
    @Nullable
    public Drawable getDrawable(@DrawableRes int drawableResourceId) {
        try {
            return context.getResources().getDrawable(drawableResourceId);
        } catch (Resources.NotFoundException nfe) {
            log.debug("Drawable not found for id {}", drawableResourceId);
        }

        return null;
    }

    @Nullable
    public Drawable getDrawableByName(String drawableName) {
        int drawableId = getDrawableResourceId(drawableName);
        // NO_ID skips getDrawable, so an unknown name returns null with a debug log instead of an
        // exception.
        Drawable drawable = (drawableId != NO_ID) ? getDrawable(drawableId) : null;
        if (drawable == null) {
            log.debug("Drawable not found for name {}", drawableName);
        }
        return drawable;
    }

    public Bitmap getBitmapByName(String name) {
        // An unknown name resolves to id 0 and is still passed to BitmapFactory; callers such as
        // getBitmap treat a null result as not found.
        return BitmapFactory.decodeResource(context.getResources(), getDrawableResourceId(name));
    }

    @Nullable
    public StateListDrawable getStateListDrawable(@DrawableRes int resID) {
        // The enabled drawable serves both the enabled state and the wildcard, while a
        // half-transparent copy (alpha 127 of 255) serves the disabled state; a missing resource
        // gives null.
        Drawable enabled = getDrawable(resID);
        StateListDrawable res;
        if (enabled != null) {
            res = new StateListDrawable();
            Drawable disabled = withAlpha(enabled, 127);

            // StateListDrawable uses the first state set that matches, so enabled goes first, the
            // negated attribute (not enabled) second and the wildcard last as a catch-all; moving
            // the wildcard up would hide the other two.
            res.addState(new int[]{android.R.attr.state_enabled}, enabled);
            res.addState(new int[]{-android.R.attr.state_enabled}, disabled);
            res.addState(StateSet.WILD_CARD, enabled);
        } else {
            res = null;
        }
        return res;
    }

    public String getDefaultImageUri() {
        // Builds an android.resource URI from the app package and a fixed numeric resource id;
        // getFallbackImageUri does the same with another fixed id.
        return "android.resource://" + context.getPackageName() + "/2131623936";
    }

    public String getFallbackImageUri() {
        return "android.resource://" + context.getPackageName() + "/2131623937";
    }

    public Integer getDefaultContentId(Content content) {
        int resourceId = 0;

        if (content != null) {
            // A brand-specific drawable is tried only when the content has exactly one brand, e.g.
            // type recipe with brand abc looks for recipe_detail_default_content_abc; otherwise,
            // or if that is missing, the generic <type>_detail_default_content is used, and 0
            // means neither exists.
            if (content.getBrands().size() == 1) {
                Brand brand = CollectionUtils.firstOrNull(content.getBrands());
                resourceId = getDrawableResourceId(String.format("%s_detail_default_content_%s", content.getType(), brand.getBrandId()).toLowerCase(Locale.ENGLISH));
            }

            if (resourceId == 0) {
                resourceId = getDrawableResourceId(format("%s_detail_default_content", content.getType()).toLowerCase(Locale.ENGLISH));
            }
        }

        return resourceId;
    }

    public Integer getDefaultPreviewContentId(Content content) {
        int resourceId = 0;

        if (content != null) {
            // Same two-step lookup as getDefaultContentId, with preview in place of detail.
            if (content.getBrands().size() == 1) {
                Brand brand = CollectionUtils.firstOrNull(content.getBrands());
                resourceId = getDrawableResourceId(String.format("%s_preview_default_content_%s", content.getType(), brand.getBrandId()).toLowerCase(Locale.ENGLISH));
            }

            if (resourceId == 0) {
                resourceId = getDrawableResourceId(format("%s_preview_default_content", content.getType()).toLowerCase(Locale.ENGLISH));
            }
        }

        return resourceId;
    }

    public Integer getRecipeKeyvisualId(String shortFeatureType) {
        return getDrawableResourceId("recipes_keyvisual_" + shortFeatureType.toLowerCase(Locale.ENGLISH));
    }

    public int getApplianceIconId(HomeApplianceGroup applianceGroup) {
        // Formats the string that MappingUtilities gives for the group into the name and
        // lower-cases it, e.g. a string Oven gives appliances_oven_icon; 0 when no such drawable
        // exists.
        String resourceName = format("appliances_%s_icon", MappingUtilities.getString(applianceGroup));
        return getDrawableResourceId(resourceName.toLowerCase(Locale.ENGLISH));
    }

    public Drawable getApplianceIcon(HomeApplianceGroup applianceGroup) {
        int drawableId = getApplianceIconId(applianceGroup);
        // An unresolved name gives id 0, which getDrawable reports as not found and returns null.
        return getDrawable(drawableId);
    }

    public Drawable getApplianceSmallIcon(HomeApplianceGroup applianceGroup) {
        int drawableId = getApplianceSmallIconId(applianceGroup);
        return getDrawable(drawableId);
    }

    public int getApplianceSmallIconId(HomeApplianceGroup applianceGroup) {
        String resourceName = format("appliances_%s_small_icon", MappingUtilities.getString(applianceGroup));
        return getDrawableResourceId(resourceName.toLowerCase(Locale.ENGLISH));
    }

    public Drawable getApplianceGraphic(HomeApplianceGroup applianceGroup) {
        int drawableId = getApplianceGraphicId(applianceGroup);
        return getDrawable(drawableId);
    }

    private int getApplianceGraphicId(HomeApplianceGroup applianceGroup) {
        String resourceName = format("%s_graphic", MappingUtilities.getString(applianceGroup));
        return getDrawableResourceId(resourceName.toLowerCase(Locale.ENGLISH));
    }

    @Nullable
    public Drawable getStatusbarIcon(String applianceGroup) {
        // The group string is used as given and only lower-cased, without normalizeKey.
        String resourceName = format("%s_statusbar_icon", applianceGroup);
        return getDrawableByName(resourceName.toLowerCase(Locale.ENGLISH));
    }

    public int getBrandLogoId(String brand) {
        // Returns 0 when no brandlogo_<brand> drawable exists.
        String resourceName = format("brandlogo_%s", brand);
        return getDrawableResourceId(resourceName.toLowerCase(Locale.ENGLISH));
    }

    @Nullable
    public Drawable getIconForKey(String featureKey, String locale, int index) {
        String baseIconName = "";
        // Keys with more than two dot-separated parts become <part0>_<part1>_<locale>_<rest joined
        // by _>, all lower-case: A.B.C.D with locale DE gives a_b_de_c_d. Shorter keys leave the
        // base name empty.
        String[] split = featureKey.split("\\.");
        if (split.length > 2) {
            // e.g. Namespace.Group.Key -> Namespace_Group
            String first = split[0] + "_" + split[1];
            StringBuilder sb = new StringBuilder();

            for (int i = 2; i < split.length; ++i) {
                sb.append(split[i]);
                if (i < split.length - 1) {
                    sb.append("_");
                }
            }
            baseIconName = format("%s_%s_%s", first.toLowerCase(Locale.ENGLISH), locale.toLowerCase(Locale.ENGLISH), sb.toString().toLowerCase(Locale.ENGLISH));
        }

        // getIconByIndex appends the index, e.g. a_b_de_c_d with index 2 looks up the normalized
        // name followed by _2.
        return getIconByIndex(baseIconName, index);
    }

    @Nullable
    public Drawable getIconByIndex(String baseIconName, int index) {
        // Normalizes the base name and appends an underscore and the index before the name lookup,
        // returning null if no drawable matches.
        String resourceName = format("%s_%d", StringUtils.normalizeKey(baseIconName), index);
        return getDrawableByName(resourceName);
    }

    public Observable<Drawable> loadFeatureImageDefault(String featureName, HomeAppliance2 homePrilaBex) {
        return loadFeatureImage(featureName, homePrilaBex, true);
    }

    public Observable<Drawable> loadFeatureImage(String featureName, HomeAppliance2 homePrilaBex, boolean defaultFallback) {
        // The local icon is looked up by feature and appliance alias through the fallback chain in
        // getIcon; the remote URL comes from the appliance's stored asset data.
        Drawable localIcon = getIcon(featureName, homePrilaBex.getAlias(), defaultFallback);
        String url = ZenraRioUtils.getFeatureImageUrl(homePrilaBex, featureName, daoProvider);

        // With neither source the observable completes without emitting; otherwise the local icon
        // is emitted first and the download, if any, replaces it, sent with the appliance's
        // account.
        if (url == null && localIcon == null) {
            return Observable.empty();
        } else {
            return loadDrawableFromUrl(url, localIcon, homePrilaBex.getAccount());
        }
    }

    public Observable<Bitmap> loadFeatureBitmap(String featureName, HomeAppliance2 homePrilaBex, boolean defaultFallback) {
        // Same flow as loadFeatureImage, but yields Bitmaps through getBitmap and
        // loadBitmapFromUrl.
        Bitmap localBitmap = getBitmap(featureName, homePrilaBex.getAlias(), defaultFallback);
        String url = ZenraRioUtils.getFeatureImageUrl(homePrilaBex, featureName, daoProvider);

        if (url == null && localBitmap == null) {
            return Observable.empty();
        } else {
            return loadBitmapFromUrl(url, localBitmap, homePrilaBex.getAccount());
        }
    }

    /**
     * Id 0 or an unknown id gives 0, so callers cannot tell a missing integer from a stored 0.
     */
    public int getInteger(int resId) {
        if (resId != 0) {
            try {
                return context.getResources().getInteger(resId);
            } catch (Resources.NotFoundException e) {
                log.debug("Could not find Integer for id: {} returning 0", resId);
            }
        }

        return 0;
    }

    @Nullable
    public Drawable getCategoryIcon(String categoryName) {
        // Dots become underscores and the category name keeps its case; null when no such drawable
        // exists.
        String iconName = format("category_%s_siemens_icon", categoryName.replace(".", "_"));
        return getDrawableByName(iconName);
    }

    @ColorInt
    public int getColor(int colorResID) {
        // Id 0 or a missing color gives 0, which as a color int is fully transparent black.
        if (colorResID != 0) {
            try {
                return context.getResources().getColor(colorResID);
            } catch (Resources.NotFoundException e) {
                log.debug("Color not found for id {}", colorResID);
            }
        }

        return 0;
    }

    public ColorStateList getColorStateList(int colorResId) {
        ColorStateList stateList = null;
        // Id 0 or a missing list gives null.
        if (colorResId != 0) {
            try {
                stateList = context.getResources().getColorStateList(colorResId);
            } catch (Resources.NotFoundException e) {
                log.debug("ColorStateList not found for color id {}", colorResId);
            }
        }
        return stateList;
    }

    public String getErrorTitle(int errorId) {

        // Tries the exact error id first and then its thousand group: 4321 looks for
        // error_4321_title, then error_4000_title; null if neither exists. getErrorMessage applies
        // the same two steps to messages.
        String title = getString(getStringResourceId(format("error_%d_title", errorId)));
        if (title == null) {
            title = getString(getStringResourceId(format("error_%d_title", (errorId / 1000) * 1000)));
        }
        return title;
    }

    public String getErrorMessage(int errorId) {
        String message = getString(getStringResourceId(format("error_%d_message", errorId)));
        if (message == null) {
            message = getString(getStringResourceId(format("error_%d_message", (errorId / 1000) * 1000)));
        }
        return message;
    }

    public String getPackageVersionName() {
        String versionName;
        try {
            // Uses the Context's own package name; an unknown package gives null.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            log.error("Could not find package name to obtain appversion. Failed with error {}", e.getMessage());
            versionName = null;
        }

        return versionName;
    }

    public int getOrientation() {
        Configuration config = context.getResources().getConfiguration();
        // Returns the current Configuration orientation constant, read fresh on each call.
        return config.orientation;
    }

    public byte[] readAssetBytes(String assetName) {
        InputStream in;
        // A failure to open the asset returns null before any stream exists to close.
        try {
            in = context.getResources().getAssets().open(assetName);
        } catch (IOException e) {
            log.error("Failed to open assets file {}: {}", assetName, e.getMessage());
            return null;
        }
        // Copies byte by byte through a buffered stream into a buffer that starts at 1 MiB and
        // grows as needed; on a read error the bytes copied so far are returned, and the stream is
        // closed in every case.
        BufferedInputStream bis = new BufferedInputStream(in);
        ByteArrayOutputStream baf = new ByteArrayOutputStream(1024 * 1024);
        int current;
        try {
            while ((current = bis.read()) != -1) {
                baf.write(current);
            }
        } catch (IOException e) {
            log.error("Failed to read from assets {} file stream: {} ", assetName, e.getMessage());
        } finally {
            try {
                bis.close();
            } catch (IOException e) {
                log.error("Failed to close assets {} file stream: {} ", assetName, e.getMessage());
            }
        }

        return baf.toByteArray();
    }

    @Nullable
    public Drawable getHelpViewImage(String baseIconName) {
        // %1$s is the positional form of %s, giving <base>_helpview.
        String resourceName = format("%1$s_helpview", baseIconName);
        return getDrawableByName(resourceName);
    }

    public Spanned formatBoldWithSeparator(String title, @Nullable String description) {
        // Each piece is HTML-escaped before the bold tags are added, so characters such as < or &
        // in the title, separator or description show literally instead of becoming markup.
        if (title == null) {
            return Html.fromHtml("");
        }

        if (description == null) {
            return Html.fromHtml("<b>" + Html.escapeHtml(title) + "</b>");
        }

        return Html.fromHtml("<b>" + Html.escapeHtml(title) + "</b>" + Html.escapeHtml(getString(R.string.multicontrolpanel_description_separator)) + Html.escapeHtml(description));
    }

    public boolean is24HourFormat() {
        // Follows the user's system 12/24-hour setting for this Context.
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    /**
     * Joins the parts with dots, e.g. de and Foo give Keyword.de.Foo.
     */
    public static String getKeyword(String locale, String name) {
        return "Keyword." + locale + "." + name;
    }

    @SuppressLint("NewApi")
    public Locale getLocale() {
        Locale locale;
        // Before API 24 (N) only the single locale field exists; from N on the first entry of the
        // locale list is the primary locale.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().locale;
        } else {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }
        return locale;
    }


    private int getResourceId(String resourceName, String type) {
        try {
            // getIdentifier searches the app's own package for a resource of the given type (id,
            // string or drawable) and returns 0 when none matches, which equals NO_ID.
            return context.getResources().getIdentifier(resourceName, type, context.getPackageName());
        } catch (Resources.NotFoundException e) {
            log.trace("Resource not found for resourceName {}", resourceName);
        }

        return NO_ID;
    }

    private int getIdResourceId(String resourceName) {
        return getResourceId(resourceName, "id");
    }

    private int getStringResourceId(String resourceName) {
        return getResourceId(resourceName, "string");
    }

    private int getDrawableResourceId(@NonNull String resourceName) {
        return getResourceId(resourceName, "drawable");
    }

    @Nullable
    private String getFmfText(String fmfFeatureType, String textType) {
        String text;
        if (fmfFeatureType == null) {
            text = null;
        } else {
            // Builds fmf_<textType>_<key>; when no such string exists the built name itself is
            // returned, so a non-null feature never yields null here, while a null feature gives
            // null.
            String specificTextName = format("fmf_%s_%s", textType, StringUtils.normalizeKey(fmfFeatureType));
            String specificText = getStringByName(specificTextName);
            if (specificText != null) {
                text = specificText;
            } else {
                text = specificTextName;
            }
        }

        return text;
    }

    private Drawable withAlpha(Drawable drawable, int alpha) {
        // mutate() gives this drawable its own state, so later changes are not shared with other
        // drawables loaded from the same resource; the result is wrapped in AlphaDrawable with the
        // given alpha.
        Drawable res = drawable.mutate();
        return new AlphaDrawable(res, alpha);
    }

    @Nullable
    private Drawable getIcon(String baseIconName, @Nullable String alias, boolean defaultFallback) {
        // Tries <key>_<alias>_icon first, then <key>_icon without alias, then, when
        // defaultFallback is set, a fixed unavailable-icon drawable; the recursion goes at most
        // one level because the alias is null on the second call.
        String resourceName = buildIconName(baseIconName, alias);
        Drawable iconDrawable = getDrawableByName(resourceName);

        if (iconDrawable == null) {
            if (alias != null) {
                iconDrawable = getIcon(baseIconName, null, defaultFallback);
            } else if (defaultFallback) {
                iconDrawable = getDrawableByName("unavailable_bosch_icon");
            }
        }

        return iconDrawable;
    }

    @Nullable
    private Bitmap getBitmap(String baseIconName, @Nullable String alias, boolean defaultFallback) {
        // Same fallback chain as getIcon, relying on getBitmapByName returning null when no bitmap
        // was decoded.
        String resourceName = buildIconName(baseIconName, alias);
        Bitmap iconBitmap = getBitmapByName(resourceName);

        if (iconBitmap == null) {
            if (alias != null) {
                iconBitmap = getBitmap(baseIconName, null, defaultFallback);
            } else if (defaultFallback) {
                iconBitmap = getBitmapByName("unavailable_bosch_icon");
            }
        }

        return iconBitmap;
    }

    private String buildIconName(String baseName, String alias) {
        String resourceName;
        if (alias != null) {
            // The base name is normalized while the alias is only lower-cased, e.g. alias Front
            // gives <normalized base>_front_icon.
            resourceName = format("%s_%s_icon", StringUtils.normalizeKey(baseName), alias.toLowerCase(Locale.ENGLISH));
        } else {
            resourceName = format("%s_icon", StringUtils.normalizeKey(baseName));
        }
        return resourceName;
    }

    /**
     * loads an image from the url
     */
    private Observable<Drawable> loadDrawableFromUrl(String url, Drawable fallback, Account account) {
        return loadDrawableFromUrlOrName(url, fallback, null, account);
    }

    private Observable<Drawable> loadDrawableFromUrlOrName(String url, Drawable fallback, String resourceName, Account account) {
        // A BehaviorSubject keeps the latest value, so a subscriber that arrives later still
        // receives the fallback or the downloaded image.
        final Subject image = rx.subjects.BehaviorSubject.create();

        // The fallback is pushed first, even when it is null, so subscribers get a value before
        // any download finishes.
        image.onNext(fallback);

        if (url != null) {
            // The download runs asynchronously; its callback decodes the response body into a
            // BitmapDrawable, emits it and completes the subject.
            HttpRequest.get2(url, account, null, this, permissionService).execute().then(r -> {
                byte[] imageBytes = r.getBody();
                Drawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                image.onNext(drawable);
                image.onCompleted();
            });
        } else if (!TextUtils.isEmpty(resourceName)) {
            Drawable drawable = getDrawableByName(resourceName);
            image.onNext(drawable);
            image.onCompleted();
        }
        return image;
    }

    /**
     * loads an image from the url
     */
    private Observable<Bitmap> loadBitmapFromUrl(String url, Bitmap fallback, Account account) {
        return loadBitmapFromUrlOrName(url, fallback, null, account);
    }

    private Observable<Bitmap> loadBitmapFromUrlOrName(String url, Bitmap fallback, String resourceName, Account account) {
        // Bitmap counterpart of loadDrawableFromUrlOrName with the same order: fallback first,
        // then the decoded download or the named resource.
        final Subject image = rx.subjects.BehaviorSubject.create();

        image.onNext(fallback);

        if (url != null) {
            HttpRequest.get2(url, account, null, this, permissionService).execute().then(r -> {
                byte[] imageBytes = r.getBody();
                Bitmap bitmap =  BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                image.onNext(bitmap);
                image.onCompleted();
            });
        } else if ((resourceName != null) && (!resourceName.equals(""))) {
            Bitmap bitmap = getBitmapByName(resourceName);
            image.onNext(bitmap);
            image.onCompleted();
        }
        return image;
    }

    @DrawableRes
    public int getDefaultApplianceImage() {
        return R.drawable.appliances_default;
    }

    @DrawableRes
    public int getDefaultGustoImage() {
        return R.drawable.gusto_default;
    }

    public int getButtonTextColorSelector(int themingColor) {
        int colorSelectorId;
        // Maps a theming color resource id to the matching button text color selector id; any
        // other id, including 0, gets the plain selector.
        switch (themingColor) {
            case R.color.hc_green:
                colorSelectorId = R.color.alert_view_button_text_color_selector_service;
                break;
            case R.color.hc_blue:
                colorSelectorId = R.color.alert_view_button_text_color_selector_appliances;
                break;
            case R.color.hc_orange:
                colorSelectorId = R.color.alert_view_button_text_color_selector_recipe;
                break;
            default:
                colorSelectorId = R.color.alert_view_button_text_color_selector;
                break;
        }
        return colorSelectorId;
    }
}
