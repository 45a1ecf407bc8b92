/*
 * Turns names built from appliance groups, feature ids, brands, error codes and content types into
 * Android resource identifiers. It then loads the matching strings, drawables, colors, dimensions
 * and bitmaps through the shared Context. Most lookups return null, 0 or NO_ID instead of throwing
 * when a resource is missing, so callers chain fallbacks by checking those values. formatString,
 * which uses the configuration locale, both formats user-facing text and builds most of the
 * resource names. Feature titles, descriptions and icons are read first from the optional
 * DaoManager and then from local resources, and remote icon loads go to the optional
 * IconImageLoader as rx Observables. Dates and times are formatted through the CacheProvider, and
 * notification and timeline labels are chosen by comparing a Calendar with the DateTimeProvider's
 * current time.
 */
package com.telvivel.welvirix.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.graphics.AlphaDrawable;
import com.telvivel.welvirix.app.model.dao.Brand;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ZenraRio;
import com.telvivel.welvirix.app.model.dao.GlobalAsset;
import com.telvivel.welvirix.app.model.dao.GlobalAssetDao;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.utils.extensions.ContextExtensionsKt;
import com.telvivel.welvirix.app.utils.providers.AndroidDateFormatProvider;
import com.telvivel.welvirix.app.utils.providers.CacheProvider;
import com.telvivel.welvirix.app.utils.providers.CalendarHelper;
import com.telvivel.welvirix.app.utils.providers.CalendarHelperImpl;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.MappingUtilities;
import com.telvivel.welvirix.hcpservice.ProductBrand;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import app.devsettings.DeveloperSettings;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import rx.Observable;

/**
 * A helper that handles all the resources.
 */
public class ResourceHelper {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(ResourceHelper.class);
    /**
     * Last-resort drawable name that loadDrawable and loadBitmap fall back to when useMaName is
     * true and no feature or brand icon was found.
     */
    public static final String UNAVAILABLE_ICON_NAME = "unavailable_bosch_icon";
    /**
     * Resources.getIdentifier returns 0 when no resource matches a name, so 0 doubles here as the
     * "missing" marker; several getters skip the Resources call entirely when handed this value.
     */
    public static final int NO_ID = 0;
    private static final String CARER = "Carer";

    private final Context context;
    @NonNull private final CacheProvider dateFormatProvider;
    private final DateTimeProvider dateTimeProvider;
    @NonNull private final CalendarHelper dateChecker;
    @NonNull private final DeveloperSettings featureToggles;
    /**
     * Sends four ProductBrand values to the single fallback key CARER, which getBrandKey hands to
     * loadDrawable. A brand not listed here gives null, and buildIconName then drops the brand
     * part of the name.
     */
    private final Map<ProductBrand, String> brandNames =
            MapUtils2.mapOf(ProductBrand.BALAY, CARER, ProductBrand.CONSTRUCTA, CARER,
                    ProductBrand.PITSOS, CARER, ProductBrand.PROFILO, CARER);
    /**
     * May be null; every DAO-backed method checks it first and then logs and returns null, or an
     * Observable of null, instead of querying.
     */
    @Nullable private final DaoManager dataStore;
    /**
     * May be null; createIconObservable and getIconObservableOrDefault check it before any icon
     * request is made.
     */
    @Nullable private final IconImageLoader iconProvider;

    public ResourceHelper(@NonNull Context context,
                          @NonNull DeveloperSettings featureToggles,
                          @Nullable DaoManager dataStore,
                          @Nullable IconImageLoader iconProvider
    ) {
        // Supplies the default time, date-format and calendar helpers; the second constructor lets
        // those three be replaced, for example with fixed clocks.
        this(context, featureToggles, dataStore, iconProvider, new DateTimeProvider(), new AndroidDateFormatProvider(context), new CalendarHelperImpl());
    }

    public ResourceHelper(@NonNull Context context,
                          @NonNull DeveloperSettings featureToggles,
                          @Nullable DaoManager dataStore,
                          @Nullable IconImageLoader iconProvider,
                          @NonNull DateTimeProvider dateTimeProvider,
                          @NonNull CacheProvider dateFormatProvider,
                          @NonNull CalendarHelper dateChecker) {
        this.context = context;
        this.dataStore = dataStore;
        this.featureToggles = featureToggles;
        this.iconProvider = iconProvider;
        this.dateTimeProvider = dateTimeProvider;
        this.dateFormatProvider = dateFormatProvider;
        this.dateChecker = dateChecker;

        // Applies AppTheme to the context that was passed in, so theme attributes resolved later
        // by getThemeColor and getThemeColorHex come from that theme; this also changes the theme
        // of the caller's own context object.
        context.setTheme(R.style.AppTheme);
    }

    public Drawable getSmallIcon(HomeApplianceGroup applianceGroup) {
        // getDrawableById catches the not-found case, so a group with no matching small icon gives
        // null here rather than an exception.
        return getDrawableById(getApplianceSmallIconId(applianceGroup));
    }

    public int getApplianceSmallIconId(HomeApplianceGroup applianceGroup) {
        // Lower-casing with Locale.ENGLISH keeps names stable under locales with special casing
        // rules, such as a dotless i. For example, a group string "Oven" becomes
        // appliances_oven_small_icon.
        String smallIconName =
                formatString("appliances_%s_small_icon", MappingUtilities.getString(applianceGroup)).toLowerCase(Locale.ENGLISH);
        return getDrawableResourceId(smallIconName);
    }

    @Deprecated
    @Nullable
    public Drawable getDrawableById(@DrawableRes int drawableId) {
        // ContextCompat.getDrawable throws Resources.NotFoundException for an unknown id,
        // including NO_ID; that is caught here and turned into a null result.
        try {
            return ContextCompat.getDrawable(context, drawableId);
        } catch (Resources.NotFoundException ex) {
            LOG.debug("Drawable not found for id {}", drawableId);
        }

        return null;
    }

    public Animation loadAnimation(int resId) {
        Animation animation = null;
        // Resource id 0 is skipped, so the caller gets null instead of an exception from
        // AnimationUtils.
        if (resId != NO_ID) {
            animation = AnimationUtils.loadAnimation(context, resId);
        }

        return animation;
    }

    /**
     * Returns a color integer associated with a particular resource ID. If the resource holds a
     * complex ColorStateList, then the default color from the set is returned.
     *
     * @param resId The desired resource identifier.
     * @return A single color value in the form 0xAARRGGBB, or 0 if the given ID does not exist.
     */
    @ColorInt
    @Deprecated
    public int getColor(int resId) {
        int color = 0;
        if (resId != NO_ID) {
            try {
                // A missing id leaves the result at 0, which is also the value of fully
                // transparent black, so a caller cannot tell a missing color from a real
                // transparent one.
                color = context.getResources().getColor(resId);
            } catch (Resources.NotFoundException ex) {
                LOG.debug("Color not found for id {}", resId);
            }
        }

        return color;
    }

    /**
     * Returns the localized string assigned to the string resource {@code resId}, formatting it
     * with the provided {@code args}.
     *
     * @param resId The desired resource identifier.
     * @return the localized string assigned to the resource identifier.
     * @see #getString(int)
     */
    @Deprecated
    @Nullable
    public String getFormattedString(@StringRes int resId, Object... args) {
        // getString returns null for NO_ID or an unknown id; in that case formatting is skipped
        // and null is passed on.
        String format = getString(resId);
        if (format != null) {
            return formatString(format, args);
        }

        return null;
    }

    /**
     * Formats all format specifiers in the format string using the arguments.
     *
     * @param format The string to format
     * @param args   array of Strings
     */
    @Deprecated
    @Nullable
    public String formatString(@Nullable String format, Object... args) {
        if (format == null) {
            LOG.verbose("format string is null");
            return null;
        }
        // Formatting follows the configuration locale, so, for example, "%.1f" with 1.5 gives
        // "1,5" when that locale uses a decimal comma.
        Locale locale = getCurrentLocale();
        try {
            // A format that does not fit its arguments, for example "%s_%s" with one argument,
            // throws inside String.format; the error is logged and the raw, unformatted string is
            // returned instead.
            return String.format(locale, format, args);
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }

        return format;
    }

    /**
     * Returns the localized string assigned to the string resource {@code name}
     *
     * @param name The name resource identifier.
     * @return the localized string assigned to the resource identifier.
     * @see #getString(int)
     */
    @Deprecated
    @Nullable
    public String getStringByName(String name) {
        String res = null;
        try {
            // An unknown name gives NO_ID, and the check below keeps getString from being called
            // with 0.
            int resId = getStringResourceId(name);
            if (resId != NO_ID) {
                res = context.getResources().getString(resId);
            }
        } catch (Resources.NotFoundException ex) {
            LOG.debug("String resource not found for name {}", name);
        }

        return res;
    }

    /**
     * Returns the localized string assigned to the string resource {@code resId}.
     *
     * @param resId The desired resource identifier.
     * @return the localized string assigned to the resource identifier, or null if the given ID
     * does not exist.
     */
    @Deprecated
    @Nullable
    public String getString(@StringRes int resId) {
        String res = null;
        if (resId != NO_ID) {
            try {
                // Resources.getString throws for an id that exists in no table; the catch keeps
                // the null result.
                res = context.getResources().getString(resId);
            } catch (Resources.NotFoundException ex) {
                LOG.debug("String resource not found for id {}", resId);
            }
        }

        return res;
    }

    @Deprecated
    @Nullable
    public Spanned getSpannedById(@StringRes int resId) {
        String spannedString = getString(resId);
        // A missing string becomes null here, and toHtmlSpanned passes that null through
        // unchanged.
        return toHtmlSpanned(spannedString);
    }

    @Deprecated
    @Nullable
    public Spanned toHtmlSpanned(String source) {
        if (source != null) {
            // From API 24 the flag-taking overload is used; FROM_HTML_MODE_LEGACY parses the same
            // way as the older single-argument call used below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(source);
            }
        }
        return null;
    }

    public int getOrientation() {
        // Returns one of the Configuration.ORIENTATION_* constants for the current configuration.
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Returns the unique identifier for the resource with the given name.
     *
     * @param resourceName The name of the desired resource. This is passed to
     *                     {@link Resources#getIdentifier} with the resources
     *                     default resource type of 'string' and default
     *                     package name.
     * @return the unique identifier for the given name
     */
    @StringRes
    private int getStringResourceId(@NonNull String resourceName) {
        // Resolves a name against the string resource type of the app's own package; unknown names
        // yield NO_ID.
        return getResourceId(resourceName, "string");
    }

    private int getIdResourceId(@NonNull String resourceName) {
        return getResourceId(resourceName, "id");
    }

    /**
     * getIdentifier already returns 0 for an unknown name; the catch maps a thrown
     * NotFoundException to the same NO_ID, so callers need only one check.
     */
    private int getResourceId(@NonNull String resourceName, String resourceDefType) {
        try {
            return context.getResources()
                    .getIdentifier(resourceName, resourceDefType, context.getPackageName());
        } catch (Resources.NotFoundException e) {
            LOG.warn("Resource not found for resourceName {}", resourceName);
            return NO_ID;
        }
    }

    public Drawable getGraphicDrawable(HomeApplianceGroup applianceGroup) {
        return getDrawableById(getGraphicId(applianceGroup));
    }

    public Drawable getApplianceIcon(HomeApplianceGroup applianceGroup) {
        return getDrawableById(getApplianceIconId(applianceGroup));
    }

    public int getApplianceIconId(HomeApplianceGroup applianceGroup) {
        // For example, a group string "Hob" becomes appliances_hob_icon; the result is NO_ID when
        // no such drawable exists.
        String iconName = formatString("appliances_%s_icon", MappingUtilities.getString(applianceGroup)).toLowerCase(Locale.ENGLISH);
        return getDrawableResourceId(iconName);
    }

    private int getGraphicId(HomeApplianceGroup applianceGroup) {
        // Graphic names have no "appliances_" prefix, only "<group>_graphic" in lower case.
        String graphicName =
                formatString("%s_graphic", MappingUtilities.getString(applianceGroup)).toLowerCase(Locale.ENGLISH);
        return getDrawableResourceId(graphicName);
    }

    public String getAppVersionName() {
        String versionName = null;
        try {
            // Gives null when the package cannot be looked up, whereas readAppVersion gives an
            // empty string in the same case.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.info("Could not find package name to obtain appversion. Failed with error {}", e.getMessage());
        }
        return versionName;
    }

    public boolean isNightMode() {
        int uiMode = context.getResources().getConfiguration().uiMode;
        return false;
    }

    /**
     * Static, so it can be used without an instance; it returns "" instead of null when the
     * package info cannot be read.
     */
    public static String readAppVersion(Context context){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.info("Can't read AppVersion: {}", e.getMessage());
            return "";
        }
    }

    public String getDescription(String maEnum) {
        // maEnum must not be null, because toLowerCase is called on it directly. This name is
        // built with String.format using the default locale, unlike getTitle, which goes through
        // formatString.
        String enumStringKey = String.format("%s_description", StringUtils.toKey(maEnum.toLowerCase(Locale.ENGLISH)));
        return getString(getStringResourceId(enumStringKey));
    }

    public String getTitle(String maEnum) {
        // Resolves "<key>_title" as a string resource; the result is null when that resource does
        // not exist.
        String stringKey = formatString("%s_title", StringUtils.toKey(maEnum.toLowerCase(Locale.ENGLISH)));
        return getString(getStringResourceId(stringKey));
    }

    public String getErrorTitle(int errorCode) {
        // Falls back from the exact error code to its thousand block. For example, 4321 first
        // tries error_4321_title and then error_4000_title, because (4321 / 1000) * 1000 = 4000
        // under integer division. If neither string exists, the result is null.
        String errorTitleKey = formatString("error_%d_title", errorCode);
        String errorTitle = getString(getStringResourceId(errorTitleKey));

        if (errorTitle == null) {
            // get generic message
            errorTitleKey = formatString("error_%d_title", (errorCode / 1000) * 1000);
            errorTitle = getString(getStringResourceId(errorTitleKey));
        }

        return errorTitle;
    }

    public String getErrorMessage(int errorCode) {
        // Works the same way as getErrorTitle: for example, code 2105 tries error_2105_message and
        // then error_2000_message.
        String errorMessageKey = formatString("error_%d_message", errorCode);
        String errorMessage = getString(getStringResourceId(errorMessageKey));

        if (errorMessage == null) {
            // get generic message
            errorMessageKey = formatString("error_%d_message", (errorCode / 1000) * 1000);
            errorMessage = getString(getStringResourceId(errorMessageKey));
        }

        return errorMessage;
    }

    @Nullable
    public Drawable getStatusbarIcon(String maEnum) {
        // Formatting happens before lower-casing, so the fixed suffix is lower-cased along with
        // the value; a null maEnum is rendered by %s as "null".
        String name = formatString("%s_statusbar_icon", maEnum).toLowerCase(Locale.ENGLISH);
        return getDrawableByName(name);
    }

    @Nullable
    public Drawable getDrawableForKey(String keyName, String value, int state) {
        String drawableName = "";
        // The dotted key is split on literal dots. For "a.b.c.d" with value "On" and state 2, the
        // prefix is "a_b", the rest is "c_d", the base name is "a_b_on_c_d", and
        // getIndexedDrawable appends "_2".
        final String[] keyNameSegments = keyName.split("\\.");
        // A key with two or fewer segments skips name building, so the indexed lookup below then
        // runs with an empty base name.
        if (keyNameSegments.length > 2) {
            String prefix = keyNameSegments[0] + "_" + keyNameSegments[1];
            StringBuilder builder = new StringBuilder();
            for (int segmentIndex = 2; segmentIndex < keyNameSegments.length; segmentIndex++) {
                builder.append(keyNameSegments[segmentIndex]);
                // Underscores go only between the remaining segments, never after the last one.
                if (segmentIndex < keyNameSegments.length - 1) {
                    builder.append("_");
                }
            }
            String keyNameAggr = builder.toString();
            drawableName = formatString("%s_%s_%s",
                    prefix.toLowerCase(Locale.ENGLISH),
                    value.toLowerCase(Locale.ENGLISH),
                    keyNameAggr.toLowerCase(Locale.ENGLISH));
        }

        return getIndexedDrawable(drawableName, state);
    }

    @Deprecated
    @Nullable
    public Drawable getDrawableByName(String drawableName) {
        Drawable drawable = null;
        // The Resources lookup runs only for a nonzero id; either a missing name or a failed load
        // leaves the result null and produces the debug log below.
        int drawableResourceId = getDrawableResourceId(drawableName);
        if (drawableResourceId != NO_ID) {
            drawable = getDrawableById(drawableResourceId);
        }

        if (drawable == null) {
            LOG.debug("Drawable not found for name {}", drawableName);
        }
        return drawable;
    }

    @Nullable
    public Drawable getIndexedDrawable(String drawableName, int state) {
        // The state number is appended after the key form of the name; for example, state 3 turns
        // base name x into "<key of x>_3".
        final String stateDrawableName = formatString("%s_%d", StringUtils.toKey(drawableName), state);
        return getDrawableByName(stateDrawableName);
    }

    @Nullable
    public String getCategoryTitle(String categoryId) {
        // Only the dots are replaced; for example, category "x.y" looks up category_x_y_title.
        String categoryTitleStringId = formatString("category_%s_title", categoryId.replace('.', '_'));
        return getStringByName(categoryTitleStringId);
    }

    public @DrawableRes
    int getBrandLogoId(String name) {
        // For example, brand "Acme" resolves drawable brandlogo_acme; the result is NO_ID when no
        // such drawable exists.
        return getDrawableResourceId(
                formatString("brandlogo_%s", name).toLowerCase(Locale.ENGLISH));
    }

    public @DrawableRes
    int getBrandLogoRgbId(String name) {
        // Uses the same naming as getBrandLogoId with an "_rgb" suffix, for example
        // brandlogo_acme_rgb.
        return getDrawableResourceId(
                formatString("brandlogo_%s_rgb", name).toLowerCase(Locale.ENGLISH));
    }

    public @DrawableRes
    int getLoadingAppliancesId() {
        return R.drawable.keyvisual_loading_appliances;
    }

    public @DrawableRes
    int getLoadingGustoId() {
        return R.drawable.keyvisual_loading_gusto;
    }

    public @DrawableRes
    int getLoadingServiceId() {
        return R.drawable.keyvisual_loading_service;
    }

    /**
     * Returns an identifier assigned to the resource with the given name.
     *
     * @param resourceName The name of the desired resource.
     * @return the unique identifier for the given name
     */
    @DrawableRes
    public int getDrawableResourceId(@NonNull String resourceName) {
        return getResourceId(resourceName, "drawable");
    }

    @SuppressLint("NewApi")
    public Locale getCurrentLocale() {
        final Locale current;
        // From API 24 the first entry of the configured locale list is the primary locale; older
        // devices read the single locale field. The lint warning is suppressed because the branch
        // is guarded by SDK_INT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            current = context.getResources().getConfiguration().locale;
        }
        return current;
    }

    public String getRecipeKeyvisualDetail(String categoryTitle, String contentTitle) {
        // If the pattern string is missing, getString returns null and formatString turns that
        // into a null result.
        return formatString(getString(R.string.recipes_keyvisual_detail), categoryTitle, contentTitle);
    }

    public String getRecipeKeyvisualDetailLong(String categoryTitle, String contentTitle) {
        return formatString(getString(R.string.recipes_keyvisual_detail_long), categoryTitle, contentTitle);
    }

    public String getRecipeKeyVisualDetailIphone(String categoryTitle) {
        return formatString(getString(R.string.recipes_keyvisual_detail_iphone), categoryTitle);
    }

    public Integer getRecipeKeyVisualId(String categoryId) {
        // Built by plain concatenation rather than formatString; categoryId must not be null, and
        // an unknown category gives NO_ID.
        return getDrawableResourceId("recipes_keyvisual_" + categoryId.toLowerCase(Locale.ENGLISH));
    }

    @Nullable
    public String formatErrorMessage(@NonNull Error error, @Nullable String applianceGroup) {
        if (applianceGroup != null) {
            // The appliance group is prefixed with no separator in front of the formatted error
            // code, and the error's own message is left out on this path.
            return formatString("%s%s", applianceGroup, formatString(getString(R.string.setup_error_code_format), error.getErrorCode()));
        } else {
            return formatErrorWithCode(error);
        }
    }

    @Nullable
    public String formatErrorWithCode(@NonNull Error error) {
        // The error code is formatted through the setup_error_code_format string and appended
        // after the message.
        String formattedErrorCode = formatString(getString(R.string.setup_error_code_format), error.getErrorCode());
        boolean wasErrorCodeEnabled = error.isShowErrorCodeInMessage();
        // The error's flag is cleared only for the duration of getMessageWithCode and then set
        // back to its earlier value, so the Error object is left as the caller passed it.
        error.setShowErrorCodeInMessage(false);
        String message = formatString("%s%s", error.getMessageWithCode(), formattedErrorCode);
        error.setShowErrorCodeInMessage(wasErrorCodeEnabled);
        return message;
    }

    public Integer getDefaultDetailContentId(Content content) {
        int defaultDetailContentId = NO_ID;
        if (content != null) {
            // Only content with exactly one brand tries a brand-specific image first, for example
            // <type>_detail_default_content_<brand>; content with zero or several brands goes
            // straight to the generic name.
            if (content.getBrands().size() == 1) {
                Brand first = CollectionUtils.first(content.getBrands());
                defaultDetailContentId = getDrawableResourceId(String.format("%s_detail_default_content_%s", content.getType(), first.getName()).toLowerCase(Locale.ENGLISH));
            }

            // Also reached when the brand-specific drawable does not exist; null content skips
            // both lookups and returns NO_ID.
            if (defaultDetailContentId == NO_ID) {
                defaultDetailContentId = getDrawableResourceId(formatString("%s_detail_default_content", content.getType()).toLowerCase(Locale.ENGLISH));
            }
        }
        return defaultDetailContentId;
    }

    public Integer getDefaultPreviewContentId(Content content) {
        int defaultPreviewContentId = NO_ID;
        if (content != null) {
            // Uses the same single-brand-then-generic order as getDefaultDetailContentId, with
            // "preview" in place of "detail" in the names.
            if (content.getBrands().size() == 1) {
                Brand first = CollectionUtils.first(content.getBrands());
                defaultPreviewContentId = getDrawableResourceId(String.format("%s_preview_default_content_%s", content.getType(), first.getName()).toLowerCase(Locale.ENGLISH));
            }

            if (defaultPreviewContentId == NO_ID) {
                defaultPreviewContentId = getDrawableResourceId(formatString("%s_preview_default_content", content.getType()).toLowerCase(Locale.ENGLISH));
            }
        }
        return defaultPreviewContentId;
    }

    public String[] getStringArray(@ArrayRes int resId) {
        String[] res = null;
        try {
            // Gives null rather than an empty array when the id is unknown.
            res = context.getResources().getStringArray(resId);
        } catch (Resources.NotFoundException ex) {
            LOG.debug("StringArray Resource not found for id {}", resId);
        }

        return res;
    }

    public int getButtonTextColorSelector(@AttrRes int appliance) {
        // Maps a theme attribute to a button text color selector; any attribute other than these
        // three gets the plain default selector.
        if (appliance == R.attr.warningColor) {
            return R.color.alert_view_button_text_color_selector_recipe;
        }

        if (appliance == R.attr.primaryColor) {
            return R.color.alert_view_button_text_color_selector_appliances;
        }

        if (appliance == R.attr.successColor) {
            return R.color.alert_view_button_text_color_selector_service;
        }

        return R.color.alert_view_button_text_color_selector;
    }

    @Deprecated
    @Nullable
    public String getQuantityStringFormatted(@PluralsRes int resId, int quantity, Object... formatArgs) {
        String format = null;
        if (resId != NO_ID) {
            try {
                // The quantity picks the plural form under the locale's rules, for example the
                // "one" form for 1 in English, and formatArgs then fill that form.
                format = context.getResources().getQuantityString(resId, quantity, formatArgs);
            } catch (Resources.NotFoundException ex) {
                LOG.debug("Plural string resource not found for id {}", resId);
            }
        }

        return format;
    }

    @Deprecated
    @Nullable
    public String getQuantityString(@PluralsRes int resId, int quantity) {
        String format = null;
        if (resId != NO_ID) {
            try {
                // Returns the plural form unformatted, so any placeholders it contains stay as
                // they are.
                format = context.getResources().getQuantityString(resId, quantity);
            } catch (Resources.NotFoundException ex) {
                LOG.debug("Plural string resource not found for id {}", resId);
            }
        }

        return format;
    }

    @Nullable
    public Drawable getHelpViewDrawable(String maEnum) {
        // "%1$s" is the positional form of the first argument and gives the same result as "%s".
        String drawableName = formatString("%1$s_helpview", maEnum);
        return getDrawableByName(drawableName);
    }

    @Nullable
    public String getTitle(@NonNull String featureUid, @NonNull HomeAppliance2 homeAppliance) {
        return getTitleFromDao(featureUid, homeAppliance);
    }

    @Nullable
    public String getDescription(String featureUid, HomeAppliance2 homeAppliance) {
        return getDescriptionFromDao(featureUid, homeAppliance);
    }

    public Observable<Drawable> observeIcon(@NonNull String name, @NonNull HomeAppliance2 appliance, boolean useMaName) {
        return loadIconObservable(name, appliance, useMaName);
    }

    @Nullable
    public String getTitleFromDao(@NonNull String featureUid, @NonNull HomeAppliance2 homeAppliance) {
        if (dataStore == null) {
            LOG.error("Dao is not set in this ResourceHelper. Can't return FMF Title");
            return null;
        }

        // The asset record is looked up from the appliance and the feature id; getTitleForDao
        // handles a record that yields no value.
        ZenraRio titleZenraRio = ZenraRioUtils2.getZenraRio(homeAppliance, featureUid, dataStore);
        return getTitleForDao(featureUid, titleZenraRio);
    }

    @Nullable
    public String getDescriptionFromDao(String featureUid, HomeAppliance2 homeAppliance) {
        if (dataStore == null) {
            LOG.error("Dao is not set in this ResourceHelper. Can't return FMF Description");
            return null;
        }

        // Repeats the same record lookup as getTitleFromDao, but getDescriptionForDao reads the
        // asset name rather than the asset value.
        ZenraRio descriptionZenraRio = ZenraRioUtils2.getZenraRio(homeAppliance, featureUid, dataStore);
        return getDescriptionForDao(featureUid, descriptionZenraRio);
    }

    @Nullable
    public String getTitleForDao(String featureUid, ZenraRio titleZenraRio) {
        // A null value here, whether because no record exists or because the record has none,
        // sends getFeatureTitleText into its string fallback.
        String title = ZenraRioUtils2.getAssetValue(titleZenraRio);
        return getFeatureTitleText(featureUid, title);
    }

    @Nullable
    public String getDescriptionForDao(String featureUid, ZenraRio descriptionZenraRio) {
        String description = ZenraRioUtils2.getAssetName(descriptionZenraRio);
        return getFeatureDescription(featureUid, description);
    }

    @Nullable
    public String getFeatureTitleText(@NonNull String featureUid, @Nullable String title) {
        if (title == null) {
            // When the toggle is set, the title becomes the literal text "fmf_title_<key>" with no
            // resource lookup. Otherwise lookupFmfString tries the string resource of that same
            // name and returns the name itself when the resource is missing.
            if (this.featureToggles.getTalsaLiaFallbackDisabledProperty().get()) {
                String key = StringUtils.toKey(featureUid);
                title = formatString("fmf_title_%s", key);
            } else {
                title = lookupFmfString(featureUid, "title");
            }
        }

        return title;
    }

    @Nullable
    public String getFeatureDescription(String featureUid, String description) {
        if (description == null) {
            // When the toggle is set, the literal key text is returned as the description, just as
            // for titles.
            if (this.featureToggles.getTalsaLiaFallbackDisabledProperty().get()) {
                String key = StringUtils.toKey(featureUid);
                description = formatString("fmf_description_%s", key);
            } else {
                description = lookupFmfString(featureUid, "description");

                // lookupFmfString returns the resource name when the string is missing, and that
                // name contains the feature key. Any result containing the key is therefore
                // treated as "no description". For example, a missing fmf_description_<key> comes
                // back as that name and is turned into null here.
                if (description != null && description.contains(StringUtils.toKey(featureUid))) {
                    // the lookup fell back to the raw resource key, so there is no description
                    description = null;
                }
            }
        }

        return description;
    }

    public Spanned getTitleWithDescription(String featureUid, HomeAppliance2 homeAppliance) {
        // Each of the two calls below looks up the DAO record separately, and each returns null
        // when dataStore is null.
        String title = getTitleFromDao(featureUid, homeAppliance);
        String description = getDescriptionFromDao(featureUid, homeAppliance);
        return formatBoldWithSeparator(title, description);
    }

    public Spanned formatBoldWithSeparator(String title, @Nullable String description) {
        // A null title gives an empty Spanned regardless of the description, and no separator is
        // added.
        if (title == null) {
            return toHtmlSpanned("");
        }
        if (description == null) {
            return toHtmlSpanned("<b>" + Html.escapeHtml(title) + "</b>");
        }
        // The title and the separator string are HTML-escaped, but the description is appended as
        // it is, so any markup in it is parsed as HTML.
        return toHtmlSpanned("<b>" + Html.escapeHtml(title) + "</b>"
                + Html.escapeHtml(getString(R.string.multicontrolpanel_description_separator)) + description);
    }

    @NonNull
    public Observable<Drawable> getIconObservable(@NonNull String name, @NonNull HomeAppliance2 appliance) {
        // Passes true as useMaName, so a feature with no icon of its own still gets the
        // unavailable icon when one exists.
        return loadIconObservable(name, appliance, true);
    }

    /**
     * The icon of a feature as loadIconObservable finds it. With fallback, a feature that has no
     * local icon and no image address gets the blank placeholder icon instead of a null item;
     * without it, null is emitted as before.
     */
    @NonNull
    public Observable<Drawable> getFeatureDrawableObservable(
            @NonNull String featureUid,
            @NonNull HomeAppliance2 appliance,
            boolean fallback
    ) {
        // The fallback flag is also passed on as useMaName, so with fallback set, the unavailable
        // icon is tried before the blank placeholder replaces a remaining null.
        return loadIconObservable(featureUid, appliance, fallback)
                .map(icon -> icon != null || !fallback ? icon : getDrawableById(R.drawable.blank_icon));
    }

    @NonNull
    public Observable<Drawable> loadIconObservable(
            @NonNull String name,
            @NonNull HomeAppliance2 appliance,
            boolean useMaName
    ) {
        // The name is null here, so loadDrawable skips its start-file-name lookups.
        return createIconObservable(name, null, appliance, useMaName);
    }

    @NonNull
    public Observable<Drawable> createIconObservable(
            @NonNull String featureUid,
            @Nullable String name,
            @NonNull HomeAppliance2 appliance,
            boolean useMaName
    ) {
        DaoManager daoManager = dataStore;
        // Both the DAO and the icon loader are required; the image address comes from the DAO, and
        // the appliance's brand string selects brand-specific icon names.
        if (daoManager != null && iconProvider != null) {
            String featureImageUrl = ZenraRioUtils2.getFeatureImageUrl(appliance, featureUid, daoManager);
            return loadFeatureIcon(featureUid, name, appliance.getBrand(), featureImageUrl, useMaName);
        }

        LOG.error("Dao or feature toggle provider is not set in this ResourceHelper. Can't return FMF Icon");
        // RxJava 1 allows a null item, so subscribers receive a single null rather than an error.
        return Observable.just(null);
    }

    @NonNull
    public Observable<Drawable> loadFeatureIcon(
            @NonNull String featureUid,
            @Nullable String name,
            @Nullable String baseName,
            @Nullable String imageUrl,
            boolean useMaName
    ) {
        // The local drawable is resolved synchronously, before any Observable is created.
        final Drawable iconDrawable = loadDrawable(featureUid, name, baseName, useMaName);
        // With neither a remote address nor a local drawable, nothing is requested from the icon
        // loader and a single null is emitted.
        if (imageUrl == null && iconDrawable == null) {
            return Observable.just(null);
        }

        final Drawable placeholder = getDrawableById(R.drawable.blank_icon);
        // Requested size in pixels; getDimension returns 0 when the dimension is missing.
        final int size = getDimension(R.dimen.default_icon_size);

        // The loader is given the address, which may be null, together with the local drawable,
        // the blank placeholder and the size, and it decides what to emit.
        return iconProvider.loadIcon(imageUrl, iconDrawable, placeholder, size);
    }

    private Drawable tintDrawable(Drawable drawable, int alpha) {
        // mutate gives the drawable its own state, so the alpha applied through the AlphaDrawable
        // wrapper does not change other drawables loaded from the same resource.
        Drawable mutatedDrawable = drawable.mutate();
        return new AlphaDrawable(mutatedDrawable, alpha);
    }

    @Nullable
    private Bitmap loadBitmap(String featureUid, @Nullable String baseName, boolean useMaName) {
        String iconName = buildIconName(featureUid, baseName);
        // BitmapFactory.decodeResource returns null when no bitmap can be decoded, for example for
        // an unknown name that resolves to NO_ID.
        Bitmap bitmap = decodeBitmap(iconName);

        if (bitmap != null) {
            return bitmap;
        }

        // Tries the same feature again without a brand; the nested call has a null baseName, so
        // recursion stops after one level.
        if (baseName != null) {
            return loadBitmap(featureUid, null, useMaName);
        }

        if (useMaName) {
            return decodeBitmap(UNAVAILABLE_ICON_NAME);
        }

        return null;
    }

    /**
     * Looks up the icon for the given name and brand, then for the brand's fallback key, then for
     * the start file name, then without brand and finally, if requested, the unavailable icon.
     */
    @Nullable
    private Drawable loadDrawable(
            @NonNull String name,
            @Nullable String startFileName,
            @Nullable String startDescription,
            boolean useMaName
    ) {
        // If we can find an icon using the name and the brand return it directly
        Drawable resource = getDrawableByName(buildIconName(name, startDescription));
        // For feature "x" and brand "Foo", the first name tried is "<key of x>_foo_icon".
        if (resource != null) {
            return resource;
        }

        // Null for any brand missing from brandNames; buildIconName then gives the brand-less
        // name, so the next lookup tries "<key>_icon".
        String brandKey = getBrandKey(startDescription);

        // Try the fallback key of the brand
        resource = getDrawableByName(buildIconName(name, brandKey));
        if (resource != null) {
            return resource;
        }

        // The start file name is tried with the brand and then with the brand's fallback key, in
        // the same order as for the feature name.
        if (startFileName != null) {
            // If we can find an icon using the startFileName and the brand return it directly
            resource = getDrawableByName(buildIconName(startFileName, startDescription));
            if (resource != null) {
                return resource;
            }

            // There is no icon for the brand so use the brand's fallback key
            resource = getDrawableByName(buildIconName(startFileName, brandKey));
            if (resource != null) {
                return resource;
            }
        }

        // A second pass without a brand repeats the lookups using brand-less names; that pass has
        // startDescription null, so recursion goes at most one level deep.
        if (startDescription != null) {
            return loadDrawable(name, startFileName, null, useMaName);
        }

        // The unavailable icon is tried only once, after all other lookups have failed.
        if (useMaName) {
            return getDrawableByName(UNAVAILABLE_ICON_NAME);
        }

        return null;
    }

    private String buildIconName(String featureUid, String startDescription) {
        if (startDescription != null) {
            // For example, feature "x" with brand "Foo" gives "<key of x>_foo_icon", and with no
            // brand "<key of x>_icon".
            return formatString("%s_%s_icon", StringUtils.toKey(featureUid), startDescription.toLowerCase(Locale.ENGLISH));
        } else {
            return formatString("%s_icon", StringUtils.toKey(featureUid));
        }
    }

    @Nullable
    private String getBrandKey(String brand) {
        // The brand string is mapped to a ProductBrand first; a brand with no entry in brandNames
        // gives null.
        ProductBrand productBrand = MappingUtilities.getBrand(brand);
        return brandNames.get(productBrand);
    }

    private boolean isDaysFromToday(Calendar date, int days) {
        // A fresh Calendar is taken on each call, so adding days here does not change any shared
        // state.
        Calendar day = dateTimeProvider.currentCalendar();
        // Calendar.add carries across year boundaries: -1 on the first day of a year moves to the
        // last day of the previous year, and the year comparison below accounts for that.
        day.add(Calendar.DAY_OF_YEAR, days);
        // Only year and day of year are compared, so the time of day on either Calendar has no
        // effect.
        return day.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR);
    }

    @SuppressLint("SimpleDateFormat")
    @NonNull
    public String getNotificationGroupTitle(Calendar date) {
        String title = "";

        if (date != null) {
            // Reference points one week and one month before now are computed from the provider's
            // current time.
            Calendar weekAgoDate = dateTimeProvider.currentCalendar();
            Calendar monthAgoDate = dateTimeProvider.currentCalendar();

            weekAgoDate.add(Calendar.WEEK_OF_YEAR, -1);
            monthAgoDate.add(Calendar.MONTH, -1);

            // The order of these checks matters. Yesterday also falls after the week-ago point, so
            // it must be tested before "this week". A date later than now that is not today also
            // counts as "this week".
            if (dateChecker.isToday(date)) {
                title = getString(R.string.notification_center_today_group_title);
            } else if (isDaysFromToday(date, -1)) {
                title = getString(R.string.notification_center_yesterday_group_title);
            } else if (date.after(weekAgoDate)) {
                title = getString(R.string.notification_center_this_week_group_title);
            } else if (date.after(monthAgoDate)) {
                title = getString(R.string.notification_center_this_month_group_title);
            } else {
                title = getString(R.string.notification_center_earlier_group_title);
            }
        }
        // A null date, or a missing group title string, gives an empty string.
        return title != null ? title : "";
    }

    public String getAppVersionWithCode(Context context) {
        // Test builds show only the version name; other builds show "<versionName>
        // (<versionCode>)".
        if (DefaultAppFeatureFlags.INSTANCE.isTestBuild()) {
            return readAppVersion(context);
        } else {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // getLongVersionCode exists from API 28; older devices read the int versionCode
                // field.
                long versionNumber = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;

                return info.versionName + " (" + versionNumber + ")";
            } catch (PackageManager.NameNotFoundException e) {
                LOG.info("Can't read AppVersion: {}", e.getMessage());
            }
            return "";
        }
    }

    public Observable<Drawable> getIconObservableOrDefault(String iconName, Drawable defaultIcon) {
        if (iconProvider == null) {
            // Without an icon loader, the default icon is emitted as it is, and no placeholder is
            // loaded.
            return Observable.just(defaultIcon);
        }
        final Drawable placeholder = getDrawableById(R.drawable.blank_icon);

        return iconProvider.loadIconWithPlaceholder(iconName, defaultIcon, placeholder);
    }

    public Bitmap decodeBitmap(String name) {
        // An unknown name gives NO_ID, and decodeResource then returns null.
        return BitmapFactory.decodeResource(context.getResources(), getDrawableResourceId(name));
    }

    /**
     * Returns the integer associated with a particular resource ID.
     *
     * @param resId The desired resource identifier.
     * @return the value of the integer.
     */
    public int getIntegerResource(int resId) {
        // A missing resource and a real value of 0 both give 0.
        int result = NO_ID;
        if (resId != NO_ID) {
            try {
                result = context.getResources().getInteger(resId);
            } catch (Resources.NotFoundException ex) {
                LOG.debug("Could not find Integer for id: {} returning 0", resId);
            }
        }

        return result;
    }

    public String getColorHex(int resId) {
        int color = context.getResources().getColor(resId);
        // The ARGB int is written in RRGGBBAA order as lower-case hex. For example, 0x80FF0000
        // becomes "#ff000080". Each field is masked with 0xFF, because shifting a negative int
        // right keeps its sign bits.
        return String.format("#%02x%02x%02x%02x", (color >> 16) & 0xFF, (color >> 8) & 0xFF,
                color & 0xFF, (color >> 24) & 0xFF);
    }

    public String getThemeColorHex(@AttrRes int resId) {
        // Resolves the theme attribute to a color and writes it in the same RRGGBBAA order as
        // getColorHex.
        int color = ContextExtensionsKt.resolveThemeAttribute(this.context, resId);
        return String.format("#%02x%02x%02x%02x", (color >> 16) & 0xFF, (color >> 8) & 0xFF,
                color & 0xFF, (color >> 24) & 0xFF);
    }

    @Deprecated
    @ColorInt
    public int getThemeColor(@AttrRes int attrId) {
        return ContextExtensionsKt.resolveThemeAttribute(context, attrId);
    }

    public DisplayMetrics getDisplayMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    public boolean is24HourFormat() {
        // Reports whether the date-format provider considers the context to use a 24-hour clock.
        return dateFormatProvider.is24HourFormat(context);
    }

    /**
     * Returns the color state list associated with a particular resource ID.
     *
     * @param resId The desired resource identifier.
     * @return A color state list, or null if the given ID does not exist.
     */
    public ColorStateList getColorStateList(int resId) {
        ColorStateList color = null;
        if (resId != NO_ID) {
            try {
                // ContextCompat resolves the list against the context's theme.
                color = ContextCompat.getColorStateList(context, resId);
            } catch (Resources.NotFoundException ex) {
                LOG.debug("ColorStateList not found for color id {}", resId);
            }
        }

        return color;
    }

    @Nullable
    public Drawable getCategoryDrawable(String categoryId) {
        // Dots in the category id become underscores before the fixed name pattern is applied.
        String categoryDrawableName = formatString("category_%s_siemens_icon", categoryId.replace(".", "_"));
        return getDrawableByName(categoryDrawableName);
    }

    public int getIdByName(String name) {
        int resourceId = NO_ID;
        // A null or empty name gives NO_ID without any lookup; otherwise, for example, "a.B" is
        // looked up as the id resource a_b.
        if (!TextUtils.isEmpty(name)) {
            String idName = name.replace(".", "_").toLowerCase(Locale.ENGLISH);
            resourceId = getIdResourceId(idName);
        }
        return resourceId;
    }

    @Deprecated(forRemoval = true, since = "8.5")
    @Nullable
    public String getGlobalAssetValue(String name, GlobalAssetDao globalAssetDao) {
        if (dataStore == null) {
            LOG.error("Dao is not set in this ResourceHelper. Can't return Global Asset Value");
            return null;
        }

        // An empty name or no matching record gives "", while a missing DAO gives null; the
        // category field of the matching record is what gets returned.
        String result = "";
        if (!TextUtils.isEmpty(name)) {
            // Matches the record whose Key equals the given name and expects at most one match.
            GlobalAsset globalAsset = dataStore.getDaoSession().getGlobalAssetDao()
                    .queryBuilder()
                    .where(GlobalAssetDao.Properties.Key.eq(name))
                    .unique();

            if (globalAsset != null) {
                result = globalAsset.getCategory();
            }
        }
        return result;
    }

    @Deprecated(forRemoval = true, since = "8.5")
    @Nullable
    public String getGlobalAssetValueForKeys(String name, String type, GlobalAssetDao globalAssetDao) {
        if (dataStore == null) {
            LOG.error("Dao is not set in this ResourceHelper. Can't return Global Asset Value");
            return null;
        }

        String result = "";
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)) {
            // Matches on both Name and Value and returns the category, with the same "" and null
            // outcomes as getGlobalAssetValue.
            GlobalAsset globalAsset = dataStore.getDaoSession().getGlobalAssetDao()
                    .queryBuilder()
                    .where(GlobalAssetDao.Properties.Name.eq(name), GlobalAssetDao.Properties.Value.eq(type))
                    .unique();

            if (globalAsset != null) {
                result = globalAsset.getCategory();
            }
        }
        return result;
    }

    @Nullable
    public String getExtensionTitle(String maEnum) {
        // The extension key is turned into "ext_<key>_title"; the result is null when no such
        // string exists.
        return getStringByName(formatString("ext_%s_title", StringUtils.toKey(maEnum)));
    }

    @Nullable
    public String getExtensionDescription(String maEnum) {
        return getStringByName(formatString("ext_%s_description", StringUtils.toKey(maEnum)));
    }

    @Nullable
    public String getSettingsTitle(String navigationUid) {
        // Looks up "settings_<key>_title" for the navigation id; the result is null when no such
        // string exists.
        return getStringByName(formatString("settings_%s_title", StringUtils.toKey(navigationUid)));
    }

    @Nullable
    public String getSettingsDescription(String navigationUid) {
        return getStringByName(formatString("settings_%s_description", StringUtils.toKey(navigationUid)));
    }

    @NonNull
    public String getInventoryItemAllocationName(@Nullable String allocationName) {
        // A null name gives ""; a name with no string resource is returned unchanged.
        if (allocationName == null) {
            return "";
        }

        final String resource = formatString("inventory_item_allocation_name_%s", allocationName);
        final String name = getStringByName(resource);
        return name != null ? name : allocationName;
    }

    public String getApplianceBrandName(String applianceBrand) {
        // A missing resource gives null; applianceBrand must not be null, since it is lower-cased
        // directly.
        return getString(getStringResourceId("appliance_brand_" + applianceBrand.toLowerCase(Locale.ENGLISH)));
    }

    @NonNull
    public String getApplianceTypeName(@NonNull String type) {
        final String resourceName = formatString("appliance_type_%s", type.toLowerCase(Locale.ENGLISH));
        final String name = getStringByName(resourceName);
        // Falls back to the raw type text when no appliance_type_<type> string exists.
        return name != null ? name : type;
    }

    public int toPixels(int dp) {
        // The cast truncates rather than rounds: 10 dp at density 2.625 gives 26.25, which becomes
        // 26. Density 0 gives 0.
        return (int) (dp * getDensity());
    }

    public float getDensity() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Returns 0 when no DisplayMetrics are available, which makes toPixels return 0 as well.
        return metrics != null ? metrics.density : 0;
    }

    public static String getKeyword(String eventType, String eventTitle) {
        // Joins the parts with dots after a fixed "Keyword" prefix; null parts appear as "null".
        return "Keyword." + eventType + "." + eventTitle;
    }

    @Nullable
    private String lookupFmfString(String featureUid, String suffix) {
        if (featureUid == null) {
            return null;
        }
        String key = formatString("fmf_%s_%s", suffix, StringUtils.toKey(featureUid));
        String lookUpResult = getStringByName(key);
        // When the resource is missing, the key name itself is returned, for example
        // "fmf_title_<key>". getFeatureDescription relies on this to detect a missing description.
        return lookUpResult != null ? lookUpResult : key;
    }

    public String formatDateRange(Calendar startTime) {
        if (startTime != null) {
            DateFormat dateFormat = dateFormatProvider.getMediumDateFormat(context);
            DateFormat timeFormat = dateFormatProvider.getTimeFormat(context);
            // Both parts come from the same instant, the medium date and then the time, joined by
            // " - ".
            return dateFormat.format(startTime.getTime()) + " - " + timeFormat.format(startTime.getTime());
        }
        return "";
    }

    public String formatDateTime(Calendar startTime) {
        if (startTime != null) {
            DateFormat dateFormat = dateFormatProvider.getMediumDateFormat(context);
            DateFormat timeFormat = dateFormatProvider.getTimeFormat(context);
            // Medium date and time, separated by a single space; a null Calendar gives "".
            return dateFormat.format(startTime.getTime()) + " " + timeFormat.format(startTime.getTime());
        }
        return "";
    }

    public String formatDateTimeShort(Calendar startTime) {
        if (startTime != null) {
            // Uses the provider's long date format followed by the time.
            DateFormat dateFormat = dateFormatProvider.getLongDateFormat(context);
            DateFormat timeFormat = dateFormatProvider.getTimeFormat(context);
            return dateFormat.format(startTime.getTime()) + " " + timeFormat.format(startTime.getTime());
        }
        return "";
    }

    public String formatDateTimeWithComma(Calendar startTime) {
        if (startTime != null) {
            DateFormat dateFormat = dateFormatProvider.getDateFormat(context);
            DateFormat timeFormat = dateFormatProvider.getTimeFormat(context);
            // Uses the plain date format followed by a comma and then the time.
            return dateFormat.format(startTime.getTime()) + ", " + timeFormat.format(startTime.getTime());
        }
        return "";
    }

    public String formatDate(Calendar startTime) {
        if (startTime != null) {
            DateFormat dateFormat = dateFormatProvider.getDateFormat(context);
            return dateFormat.format(startTime.getTime());
        }
        return "";
    }

    public String formatTime(Calendar startTime) {
        // Formats hours and minutes without seconds, in 12- or 24-hour form according to the user
        // setting.
        return formatTimeOfDay(startTime, false);
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTimeOfDay(Calendar startTime, boolean withSecs) {
        if (startTime != null) {
            CharSequence patternFor24HourFormat;
            // For example, 14:05 becomes "2:05 PM" with a 12-hour clock and "14:05" with a 24-hour
            // clock. The AM/PM marker follows the configuration locale passed below.
            if (!dateFormatProvider.is24HourFormat(context)) {
                //am and pm dates
                patternFor24HourFormat = withSecs ? "h:mm:ss a" : "h:mm a";
            } else {
                //24 hours dates
                patternFor24HourFormat = withSecs ? "HH:mm:ss" : "HH:mm";
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat(patternFor24HourFormat.toString(), getCurrentLocale());
            return dateFormat.format(startTime.getTime());
        }
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTimelineDate(Calendar startTime1) {
        String timeBeginText = formatTime(startTime1);
        DateFormat timelineAdditionDateFormat;

        // The tomorrow and yesterday texts are appended directly after the time, so any spacing
        // must come from the strings themselves.
        if (isDaysFromToday(startTime1, 1)) {
            String tomorrow = getString(R.string.timeline_addition_tomorrow);

            if (tomorrow != null) {
                timeBeginText += tomorrow;
            }
        } else if (isDaysFromToday(startTime1, -1)) {
            String yesterday = getString(R.string.timeline_addition_yesterday);
            if (yesterday != null) {
                timeBeginText += yesterday;
            }
        } else if (dateChecker.isToday(startTime1)) {
            //do nothing, time is enough
        } else {
            // On other days, the date is formatted with a pattern read from resources. The
            // SimpleDateFormat uses the default locale rather than the configuration locale.
            String timelineAdditionDatePattern = getString(R.string.timeline_addition_date);
            if (timelineAdditionDatePattern != null) {
                try {
                    timelineAdditionDateFormat = new SimpleDateFormat(timelineAdditionDatePattern);
                } catch (IllegalArgumentException e) {
                    LOG.verbose("Wrong Date Format: {}", e.getMessage());
                    // A pattern that SimpleDateFormat rejects is replaced by a fixed
                    // day.month.year pattern with German locale data.
                    timelineAdditionDateFormat = new SimpleDateFormat(" | dd.MM.yy", Locale.GERMAN);
                }
                timeBeginText += timelineAdditionDateFormat.format(startTime1.getTime());
            }
        }

        return timeBeginText;
    }

    @Nullable
    public StateListDrawable getStateListDrawable(@DrawableRes int resId) {
        StateListDrawable stateListDrawable = null;
        final Drawable drawable = getDrawableById(resId);
        if (drawable != null) {
            stateListDrawable = new StateListDrawable();
            // 127 is about half of the full alpha of 255, so disabled buttons are drawn half
            // transparent.
            final Drawable drawableMutable = tintDrawable(drawable, 127);
            // StateListDrawable uses the first entry that matches, so the enabled and disabled
            // entries come first and the wildcard entry catches every remaining state.
            stateListDrawable.addState(new int[] {android.R.attr.state_enabled}, drawable);
            stateListDrawable.addState(new int[] {-android.R.attr.state_enabled}, drawableMutable);
            stateListDrawable.addState(StateSet.WILD_CARD, drawable);
        }
        return stateListDrawable;
    }

    public String formatTimeInterval(int seconds) {
        try {
            // Negative values also fall into this seconds branch.
            if (seconds < 60) {
                //< 1min
                return getFormattedString(R.string.content_time_interval_seconds, seconds);
            } else if (seconds < 60L * 60L) {
                //<1h
                return getFormattedString(R.string.content_time_interval_minutes, seconds / 60);
            } else if (seconds < 12L * 60L * 60L) {
                //< 12h
                int hours = seconds / (60 * 60);
                // For example, 3725 seconds gives 1 hour and (3725 - 3600) / 60 = 2 minutes.
                int minutes = (seconds - (hours * 60 * 60)) / 60;
                return getFormattedString(R.string.content_time_interval_hours1, hours, minutes);
            } else if (seconds < 24L * 60L * 60L) {
                //< 24h
                return getFormattedString(R.string.content_time_interval_hours2, Math.round(seconds / 3600.0F));
            } else {
                //>= 24h
                int days = seconds / (24 * 60 * 60);
                // For example, 90000 seconds gives 1 day and round((90000 - 86400) / 3600) = 1
                // hour.
                int hours = Math.round((seconds - days * 86400.0F) / 3600.0F);
                return getFormattedString(R.string.content_time_interval_days, days, hours);
            }
        } catch (Exception e) {
            LOG.info("Error while getting Localized TimeInterval: {}", e.getMessage());
            // If formatting throws, the plain number of seconds is returned as text.
            return Integer.valueOf(seconds).toString();
        }
    }

    public byte[] readAssetBytes(String assetPath) {
        final InputStream inputStream;
        try {
            inputStream = context.getResources().getAssets().open(assetPath);
        } catch (IOException e) {
            LOG.error("Failed to open assets file {}: {}", assetPath, e.getMessage());
            // An asset that cannot be opened gives an empty array rather than null.
            return new byte[0];
        }

        final BufferedInputStream bis = new BufferedInputStream(inputStream);
        // The buffer starts with 1 MiB of capacity and grows as needed; reads happen in 100-byte
        // chunks.
        final ByteArrayOutputStream buf = new ByteArrayOutputStream(1024 * 1024);

        byte[] data = new byte[100];
        int readBytes;
        try {
            while ((readBytes = bis.read(data, 0, 100)) != -1) {
                buf.write(data, 0, readBytes);
            }
        } catch (IOException e) {
            LOG.error("Failed to read from assets {} file stream: {} ", assetPath, e.getMessage());
            // A read failure returns the bytes collected so far; the finally block still closes
            // the stream.
            return buf.toByteArray();
        } finally {
            try {
                bis.close();
            } catch (IOException ignored) {
            }
        }
        return buf.toByteArray();
    }

    @Deprecated
    public int getDimension(int resId) {
        try {
            // getDimensionPixelSize converts the dimension to whole pixels; a missing id gives 0.
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException ex) {
            LOG.info("Could not find Dimension for Id: {} returning 0", resId);
        }

        return 0;
    }

    /** The string named "<key>_title" (dots as underscores, lower case), or null. */
    @Nullable
    public String getTitleByKey(String key) {
        return getStringByName(formatString("%s_title", StringUtils.toKey(key)));
    }

    /** The string named "<key>_description" (dots as underscores, lower case), or null. */
    @Nullable
    public String getDescriptionByKey(String key) {
        return getStringByName(formatString("%s_description", StringUtils.toKey(key)));
    }

    @DrawableRes
    public int getDefaultApplianceImage() {
        return R.drawable.appliances_default;
    }

    /** The image that stands for content with none of its own, as a resource address. */
    public String getDefaultImageUri() {
        return "android.resource://" + context.getPackageName() + "/" + R.drawable.appliances_default;
    }

    /** The image shown when content's own image fails to load, as a resource address. */
    public String getFallbackImageUri() {
        return "android.resource://" + context.getPackageName() + "/" + R.drawable.blank_icon;
    }
}
